/*
 * Maps this module's Android layout resources to their data binding classes, and resolves
 * root-view tags and binding variable ids for the data binding library. Each layout has an
 * R.layout resource id, a private internal number from 1 to 33, and a root tag of the form
 * "layout/<name>_0". INTERNAL_LAYOUT_ID_LOOKUP turns a resource id into its internal number, the
 * switch in the single-view getDataBinder turns that number plus a matching tag into a new
 * binding, and InnerLayoutIdLookup turns a tag back into a resource id. InnerBrLookup maps
 * variable ids to names, and every table is filled once in a static initializer and only read
 * afterward.
 */
package com.belrelor.chatlib;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belrelor.chatlib.databinding.ActivityBaseDatabindingBindingImpl;
import com.belrelor.chatlib.databinding.ActivityBusinessCouponListBindingImpl;
import com.belrelor.chatlib.databinding.ActivityChatBindingImpl;
import com.belrelor.chatlib.databinding.ActivityChatDetailBindingImpl;
import com.belrelor.chatlib.databinding.ActivityChatMembersBindingImpl;
import com.belrelor.chatlib.databinding.ActivityChatNoticeDetailBindingImpl;
import com.belrelor.chatlib.databinding.ActivityChatNoticeListBindingImpl;
import com.belrelor.chatlib.databinding.ActivityEditShortTextBindingImpl;
import com.belrelor.chatlib.databinding.ActivityMyCouponBindingImpl;
import com.belrelor.chatlib.databinding.ChatListFragmentBindingImpl;
import com.belrelor.chatlib.databinding.FragmentCouponListBindingImpl;
import com.belrelor.chatlib.databinding.FragmentMacauResultDialogBindingImpl;
import com.belrelor.chatlib.databinding.ItemChatBindingImpl;
import com.belrelor.chatlib.databinding.ItemChatNoticeBindingImpl;
import com.belrelor.chatlib.databinding.ItemChatRecomandBindingImpl;
import com.belrelor.chatlib.databinding.ItemCouponBusinessBindingImpl;
import com.belrelor.chatlib.databinding.ItemCouponUserBindingImpl;
import com.belrelor.chatlib.databinding.ItemReceiverCouponBindingImpl;
import com.belrelor.chatlib.databinding.ItemReceiverImgBindingImpl;
import com.belrelor.chatlib.databinding.ItemReceiverTextBindingImpl;
import com.belrelor.chatlib.databinding.ItemSenderCouponBindingImpl;
import com.belrelor.chatlib.databinding.ItemSenderImgBindingImpl;
import com.belrelor.chatlib.databinding.ItemSenderTextBindingImpl;
import com.belrelor.chatlib.databinding.ItemSysMsgBindingImpl;
import com.belrelor.chatlib.databinding.ItemUserMemberBindingImpl;
import com.belrelor.chatlib.databinding.LayoutChatDetailInfoExpandBindingImpl;
import com.belrelor.chatlib.databinding.LayoutChatNoticeExpandBindingImpl;
import com.belrelor.chatlib.databinding.LayoutChatUserFuncDialogBindingImpl;
import com.belrelor.chatlib.databinding.LayoutCommonDialogBindingImpl;
import com.belrelor.chatlib.databinding.LayoutCustomPulltorefreshBindingImpl;
import com.belrelor.chatlib.databinding.LayoutMacauEmptyClientBindingImpl;
import com.belrelor.chatlib.databinding.LayoutNoticeExpandImageItemBindingImpl;
import com.belrelor.chatlib.databinding.LayoutNoticeIconBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Adding or renaming a layout means changing four places that must stay in step: a LAYOUT_
 * constant, its put in INTERNAL_LAYOUT_ID_LOOKUP, a case in the single-view getDataBinder, and its
 * tag in InnerLayoutIdLookup. If any one is missing, that layout either yields null from
 * getDataBinder or 0 from getLayoutId.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal numbers start at 1, not 0, because SparseIntArray.get returns 0 for an absent key.
   * This keeps 0 free to mean "not a layout of this module". The numbers then run without gaps up
   * to 33, in alphabetical order of the layout names.
   */
  private static final int LAYOUT_ACTIVITYBASEDATABINDING = 1;

  private static final int LAYOUT_ACTIVITYBUSINESSCOUPONLIST = 2;

  private static final int LAYOUT_ACTIVITYCHAT = 3;

  private static final int LAYOUT_ACTIVITYCHATDETAIL = 4;

  private static final int LAYOUT_ACTIVITYCHATMEMBERS = 5;

  private static final int LAYOUT_ACTIVITYCHATNOTICEDETAIL = 6;

  private static final int LAYOUT_ACTIVITYCHATNOTICELIST = 7;

  private static final int LAYOUT_ACTIVITYEDITSHORTTEXT = 8;

  private static final int LAYOUT_ACTIVITYMYCOUPON = 9;

  private static final int LAYOUT_CHATLISTFRAGMENT = 10;

  private static final int LAYOUT_FRAGMENTCOUPONLIST = 11;

  private static final int LAYOUT_FRAGMENTMACAURESULTDIALOG = 12;

  private static final int LAYOUT_ITEMCHAT = 13;

  private static final int LAYOUT_ITEMCHATNOTICE = 14;

  private static final int LAYOUT_ITEMCHATRECOMAND = 15;

  private static final int LAYOUT_ITEMCOUPONBUSINESS = 16;

  private static final int LAYOUT_ITEMCOUPONUSER = 17;

  private static final int LAYOUT_ITEMRECEIVERCOUPON = 18;

  private static final int LAYOUT_ITEMRECEIVERIMG = 19;

  private static final int LAYOUT_ITEMRECEIVERTEXT = 20;

  private static final int LAYOUT_ITEMSENDERCOUPON = 21;

  private static final int LAYOUT_ITEMSENDERIMG = 22;

  private static final int LAYOUT_ITEMSENDERTEXT = 23;

  private static final int LAYOUT_ITEMSYSMSG = 24;

  private static final int LAYOUT_ITEMUSERMEMBER = 25;

  private static final int LAYOUT_LAYOUTCHATDETAILINFOEXPAND = 26;

  private static final int LAYOUT_LAYOUTCHATNOTICEEXPAND = 27;

  private static final int LAYOUT_LAYOUTCHATUSERFUNCDIALOG = 28;

  private static final int LAYOUT_LAYOUTCOMMONDIALOG = 29;

  private static final int LAYOUT_LAYOUTCUSTOMPULLTOREFRESH = 30;

  private static final int LAYOUT_LAYOUTMACAUEMPTYCLIENT = 31;

  private static final int LAYOUT_LAYOUTNOTICEEXPANDIMAGEITEM = 32;

  /**
   * The highest internal number, 33, equals the number of layouts and the initial capacity given
   * to both layout tables.
   */
  private static final int LAYOUT_LAYOUTNOTICEICON = 33;

  /**
   * Keyed by R.layout resource id, with the LAYOUT_ constants as values. The capacity of 33 holds
   * all 33 entries, so the static block below fills it without the arrays having to grow.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(33);

  static {
    // These puts run once, when the class is loaded. Each resource id must appear only once: a
    // later put with the same key overwrites the earlier value, which would leave the first layout
    // unreachable.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belrelor.chatlib.R.layout.activity_base_databinding, LAYOUT_ACTIVITYBASEDATABINDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belrelor.chatlib.R.layout.activity_business_coupon_list, LAYOUT_ACTIVITYBUSINESSCOUPONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belrelor.chatlib.R.layout.activity_chat, LAYOUT_ACTIVITYCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belrelor.chatlib.R.layout.activity_chat_detail, LAYOUT_ACTIVITYCHATDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belrelor.chatlib.R.layout.activity_chat_members, LAYOUT_ACTIVITYCHATMEMBERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belrelor.chatlib.R.layout.activity_chat_notice_detail, LAYOUT_ACTIVITYCHATNOTICEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belrelor.chatlib.R.layout.activity_chat_notice_list, LAYOUT_ACTIVITYCHATNOTICELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belrelor.chatlib.R.layout.activity_edit_short_text, LAYOUT_ACTIVITYEDITSHORTTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belrelor.chatlib.R.layout.activity_my_coupon, LAYOUT_ACTIVITYMYCOUPON);
    // Fragment and item layouts share the same table as activities; the internal number carries no
    // type of screen, only a position in the switch below.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belrelor.chatlib.R.layout.chat_list_fragment, LAYOUT_CHATLISTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belrelor.chatlib.R.layout.fragment_coupon_list, LAYOUT_FRAGMENTCOUPONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belrelor.chatlib.R.layout.fragment_macau_result_dialog, LAYOUT_FRAGMENTMACAURESULTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belrelor.chatlib.R.layout.item_chat, LAYOUT_ITEMCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belrelor.chatlib.R.layout.item_chat_notice, LAYOUT_ITEMCHATNOTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belrelor.chatlib.R.layout.item_chat_recomand, LAYOUT_ITEMCHATRECOMAND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belrelor.chatlib.R.layout.item_coupon_business, LAYOUT_ITEMCOUPONBUSINESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belrelor.chatlib.R.layout.item_coupon_user, LAYOUT_ITEMCOUPONUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belrelor.chatlib.R.layout.item_receiver_coupon, LAYOUT_ITEMRECEIVERCOUPON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belrelor.chatlib.R.layout.item_receiver_img, LAYOUT_ITEMRECEIVERIMG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belrelor.chatlib.R.layout.item_receiver_text, LAYOUT_ITEMRECEIVERTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belrelor.chatlib.R.layout.item_sender_coupon, LAYOUT_ITEMSENDERCOUPON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belrelor.chatlib.R.layout.item_sender_img, LAYOUT_ITEMSENDERIMG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belrelor.chatlib.R.layout.item_sender_text, LAYOUT_ITEMSENDERTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belrelor.chatlib.R.layout.item_sys_msg, LAYOUT_ITEMSYSMSG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belrelor.chatlib.R.layout.item_user_member, LAYOUT_ITEMUSERMEMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belrelor.chatlib.R.layout.layout_chat_detail_info_expand, LAYOUT_LAYOUTCHATDETAILINFOEXPAND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belrelor.chatlib.R.layout.layout_chat_notice_expand, LAYOUT_LAYOUTCHATNOTICEEXPAND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belrelor.chatlib.R.layout.layout_chat_user_func_dialog, LAYOUT_LAYOUTCHATUSERFUNCDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belrelor.chatlib.R.layout.layout_common_dialog, LAYOUT_LAYOUTCOMMONDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belrelor.chatlib.R.layout.layout_custom_pulltorefresh, LAYOUT_LAYOUTCUSTOMPULLTOREFRESH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belrelor.chatlib.R.layout.layout_macau_empty_client, LAYOUT_LAYOUTMACAUEMPTYCLIENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belrelor.chatlib.R.layout.layout_notice_expand_image_item, LAYOUT_LAYOUTNOTICEEXPANDIMAGEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belrelor.chatlib.R.layout.layout_notice_icon, LAYOUT_LAYOUTNOTICEICON);
  }

  /**
   * Builds the binding for a layout inflated as a single root view. Trace for R.layout.item_chat:
   * the lookup yields 13, the view's tag must be exactly "layout/item_chat_0", and a new
   * ItemChatBindingImpl is built around component and view. The same layout id with any other
   * non-null tag throws IllegalArgumentException naming the layout and the tag received.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A resource id that is not in the table, such as one from another module, comes back as 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only ids of this module go on to the tag checks. Any other id falls through to the null at
    // the end, so a missing tag is never checked for foreign layouts.
    if(localizedLayoutId > 0) {
      // The tag is read from the root view itself. Passing a null view throws NullPointerException
      // here, before any check runs.
      final Object tag = view.getTag();
      // A known layout whose root has no tag cannot be matched to a binding class. It is rejected
      // with a plain RuntimeException rather than a null return.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag to a string literal with equals, so the match is exact and
      // case-sensitive. For example, "layout/item_chat_0" arriving with internal number 14 is
      // rejected, even though that tag is valid for number 13.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYBASEDATABINDING: {
          // The "_0" suffix is part of the required text; "layout/activity_base_databinding"
          // without it fails this check and throws below.
          if ("layout/activity_base_databinding_0".equals(tag)) {
            return new ActivityBaseDatabindingBindingImpl(component, view);
          }
          // Reached only when the tag is non-null but different, since a null tag was already
          // rejected above the switch.
          throw new IllegalArgumentException("The tag for activity_base_databinding is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBUSINESSCOUPONLIST: {
          if ("layout/activity_business_coupon_list_0".equals(tag)) {
            return new ActivityBusinessCouponListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_business_coupon_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHAT: {
          if ("layout/activity_chat_0".equals(tag)) {
            return new ActivityChatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHATDETAIL: {
          if ("layout/activity_chat_detail_0".equals(tag)) {
            return new ActivityChatDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_chat_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHATMEMBERS: {
          if ("layout/activity_chat_members_0".equals(tag)) {
            return new ActivityChatMembersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_chat_members is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHATNOTICEDETAIL: {
          if ("layout/activity_chat_notice_detail_0".equals(tag)) {
            return new ActivityChatNoticeDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_chat_notice_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHATNOTICELIST: {
          if ("layout/activity_chat_notice_list_0".equals(tag)) {
            return new ActivityChatNoticeListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_chat_notice_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEDITSHORTTEXT: {
          if ("layout/activity_edit_short_text_0".equals(tag)) {
            return new ActivityEditShortTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_edit_short_text is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYCOUPON: {
          if ("layout/activity_my_coupon_0".equals(tag)) {
            return new ActivityMyCouponBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_coupon is invalid. Received: " + tag);
        }
        case  LAYOUT_CHATLISTFRAGMENT: {
          if ("layout/chat_list_fragment_0".equals(tag)) {
            return new ChatListFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for chat_list_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOUPONLIST: {
          if ("layout/fragment_coupon_list_0".equals(tag)) {
            return new FragmentCouponListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_coupon_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMACAURESULTDIALOG: {
          if ("layout/fragment_macau_result_dialog_0".equals(tag)) {
            return new FragmentMacauResultDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_macau_result_dialog is invalid. Received: " + tag);
        }
        // Item layouts follow the same pattern as screens: an exact tag check, then a new binding
        // object on every call, with nothing cached between calls.
        case  LAYOUT_ITEMCHAT: {
          if ("layout/item_chat_0".equals(tag)) {
            return new ItemChatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHATNOTICE: {
          if ("layout/item_chat_notice_0".equals(tag)) {
            return new ItemChatNoticeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_chat_notice is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHATRECOMAND: {
          if ("layout/item_chat_recomand_0".equals(tag)) {
            return new ItemChatRecomandBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_chat_recomand is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOUPONBUSINESS: {
          if ("layout/item_coupon_business_0".equals(tag)) {
            return new ItemCouponBusinessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_coupon_business is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOUPONUSER: {
          if ("layout/item_coupon_user_0".equals(tag)) {
            return new ItemCouponUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_coupon_user is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRECEIVERCOUPON: {
          if ("layout/item_receiver_coupon_0".equals(tag)) {
            return new ItemReceiverCouponBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_receiver_coupon is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRECEIVERIMG: {
          if ("layout/item_receiver_img_0".equals(tag)) {
            return new ItemReceiverImgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_receiver_img is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRECEIVERTEXT: {
          if ("layout/item_receiver_text_0".equals(tag)) {
            return new ItemReceiverTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_receiver_text is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSENDERCOUPON: {
          if ("layout/item_sender_coupon_0".equals(tag)) {
            return new ItemSenderCouponBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_sender_coupon is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSENDERIMG: {
          if ("layout/item_sender_img_0".equals(tag)) {
            return new ItemSenderImgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_sender_img is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSENDERTEXT: {
          if ("layout/item_sender_text_0".equals(tag)) {
            return new ItemSenderTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_sender_text is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSYSMSG: {
          if ("layout/item_sys_msg_0".equals(tag)) {
            return new ItemSysMsgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_sys_msg is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMUSERMEMBER: {
          if ("layout/item_user_member_0".equals(tag)) {
            return new ItemUserMemberBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_user_member is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCHATDETAILINFOEXPAND: {
          if ("layout/layout_chat_detail_info_expand_0".equals(tag)) {
            return new LayoutChatDetailInfoExpandBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_chat_detail_info_expand is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCHATNOTICEEXPAND: {
          if ("layout/layout_chat_notice_expand_0".equals(tag)) {
            return new LayoutChatNoticeExpandBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_chat_notice_expand is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCHATUSERFUNCDIALOG: {
          if ("layout/layout_chat_user_func_dialog_0".equals(tag)) {
            return new LayoutChatUserFuncDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_chat_user_func_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCOMMONDIALOG: {
          if ("layout/layout_common_dialog_0".equals(tag)) {
            return new LayoutCommonDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_common_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCUSTOMPULLTOREFRESH: {
          if ("layout/layout_custom_pulltorefresh_0".equals(tag)) {
            return new LayoutCustomPulltorefreshBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_custom_pulltorefresh is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTMACAUEMPTYCLIENT: {
          if ("layout/layout_macau_empty_client_0".equals(tag)) {
            return new LayoutMacauEmptyClientBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_macau_empty_client is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTNOTICEEXPANDIMAGEITEM: {
          if ("layout/layout_notice_expand_image_item_0".equals(tag)) {
            return new LayoutNoticeExpandImageItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_notice_expand_image_item is invalid. Received: " + tag);
        }
        // This is the last case. The switch needs no default, because each of the 33 numbers
        // stored in INTERNAL_LAYOUT_ID_LOOKUP has a case above.
        case  LAYOUT_LAYOUTNOTICEICON: {
          if ("layout/layout_notice_icon_0".equals(tag)) {
            return new LayoutNoticeIconBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_notice_icon is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids absent from INTERNAL_LAYOUT_ID_LOOKUP. For those, the method
    // returns null rather than throwing.
    return null;
  }

  /**
   * Variant for a layout inflated as several root views. It returns null for a null or empty array
   * and for unknown ids. For a known id it only checks that the first view has a tag and then
   * returns null, because no case here builds a binding from an array of views. For example,
   * R.layout.item_chat with a tagged first view still yields null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked before views[0] is read, so an empty array returns null instead of throwing
    // ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined; tags on the remaining views are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check in getDataBinder: turns a root tag back into its R.layout id. For
   * example, "layout/activity_chat_0" gives R.layout.activity_chat, while null or
   * "layout/activity_chat_1" give 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returns the same 0 as an unknown tag, so callers cannot tell a null tag from an unrecognised
    // one.
    if (tag == null) {
      return 0;
    }
    // The first call here loads InnerLayoutIdLookup, which runs its static block; later calls read
    // the filled map.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing a null Integer would throw NullPointerException, so a missing key is turned into 0
    // first. That matches the "absent" value used by the other lookups in this class.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a binding variable id to its name. For example, 4 gives "data" and 19 gives "viewModel".
   * Any id outside 0 to 19 gives null, because SparseArray.get returns null for an absent key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first call loads InnerBrLookup and fills its table; the result is returned as is, with
    // no null check.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list on every call, holding one mapper from the library's base adapters package.
   * The capacity of 1 matches that single entry.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds binding variable names, indexed by their numeric ids. Only convertBrIdToString reads it.
   * Because it is a nested class, its table is built only when it is first accessed, not when the
   * outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 20 matches the 20 entries, ids 0 through 19. The ids are dense, so each id's
     * position equals its value.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(20);

    static {
      // Id 0 is named "_all"; the named variables after it follow in alphabetical order from id 1.
      sKeys.put(0, "_all");
      sKeys.put(1, "adapter");
      sKeys.put(2, "announs");
      sKeys.put(3, "content");
      sKeys.put(4, "data");
      sKeys.put(5, "emptyTips");
      sKeys.put(6, "enableAutoLoadMore");
      sKeys.put(7, "groupImage");
      sKeys.put(8, "layoutManager");
      sKeys.put(9, "managerTitle");
      sKeys.put(10, "marquee");
      sKeys.put(11, "memberTitle");
      sKeys.put(12, "onAvatarClickHandler");
      sKeys.put(13, "title");
      // Ids 14 to 18 carry url and url0 through url3. The digit in each name is not its id: for
      // example, id 16 is "url1".
      sKeys.put(14, "url");
      sKeys.put(15, "url0");
      sKeys.put(16, "url1");
      sKeys.put(17, "url2");
      sKeys.put(18, "url3");
      sKeys.put(19, "viewModel");
    }
  }

  /**
   * Maps each root tag to its R.layout id for getLayoutId. Like InnerBrLookup, it is filled when
   * first accessed. Its 33 keys are exactly the tags tested in the single-view getDataBinder.
   */
  private static class InnerLayoutIdLookup {
    /**
     * An initial capacity of 33 rounds up to 64 buckets, with a resize threshold of 48 at the
     * default load factor of 0.75. So the 33 puts below never trigger a rehash.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(33);

    static {
      // Keys keep the "layout/" prefix and the "_0" suffix, spelled exactly as in the tag checks.
      // A key spelled differently here would make getLayoutId return 0 for a tag that
      // getDataBinder accepts.
      sKeys.put("layout/activity_base_databinding_0", com.belrelor.chatlib.R.layout.activity_base_databinding);
      sKeys.put("layout/activity_business_coupon_list_0", com.belrelor.chatlib.R.layout.activity_business_coupon_list);
      sKeys.put("layout/activity_chat_0", com.belrelor.chatlib.R.layout.activity_chat);
      sKeys.put("layout/activity_chat_detail_0", com.belrelor.chatlib.R.layout.activity_chat_detail);
      sKeys.put("layout/activity_chat_members_0", com.belrelor.chatlib.R.layout.activity_chat_members);
      sKeys.put("layout/activity_chat_notice_detail_0", com.belrelor.chatlib.R.layout.activity_chat_notice_detail);
      sKeys.put("layout/activity_chat_notice_list_0", com.belrelor.chatlib.R.layout.activity_chat_notice_list);
      sKeys.put("layout/activity_edit_short_text_0", com.belrelor.chatlib.R.layout.activity_edit_short_text);
      sKeys.put("layout/activity_my_coupon_0", com.belrelor.chatlib.R.layout.activity_my_coupon);
      sKeys.put("layout/chat_list_fragment_0", com.belrelor.chatlib.R.layout.chat_list_fragment);
      sKeys.put("layout/fragment_coupon_list_0", com.belrelor.chatlib.R.layout.fragment_coupon_list);
      sKeys.put("layout/fragment_macau_result_dialog_0", com.belrelor.chatlib.R.layout.fragment_macau_result_dialog);
      sKeys.put("layout/item_chat_0", com.belrelor.chatlib.R.layout.item_chat);
      sKeys.put("layout/item_chat_notice_0", com.belrelor.chatlib.R.layout.item_chat_notice);
      sKeys.put("layout/item_chat_recomand_0", com.belrelor.chatlib.R.layout.item_chat_recomand);
      sKeys.put("layout/item_coupon_business_0", com.belrelor.chatlib.R.layout.item_coupon_business);
      sKeys.put("layout/item_coupon_user_0", com.belrelor.chatlib.R.layout.item_coupon_user);
      sKeys.put("layout/item_receiver_coupon_0", com.belrelor.chatlib.R.layout.item_receiver_coupon);
      sKeys.put("layout/item_receiver_img_0", com.belrelor.chatlib.R.layout.item_receiver_img);
      sKeys.put("layout/item_receiver_text_0", com.belrelor.chatlib.R.layout.item_receiver_text);
      sKeys.put("layout/item_sender_coupon_0", com.belrelor.chatlib.R.layout.item_sender_coupon);
      sKeys.put("layout/item_sender_img_0", com.belrelor.chatlib.R.layout.item_sender_img);
      sKeys.put("layout/item_sender_text_0", com.belrelor.chatlib.R.layout.item_sender_text);
      sKeys.put("layout/item_sys_msg_0", com.belrelor.chatlib.R.layout.item_sys_msg);
      sKeys.put("layout/item_user_member_0", com.belrelor.chatlib.R.layout.item_user_member);
      sKeys.put("layout/layout_chat_detail_info_expand_0", com.belrelor.chatlib.R.layout.layout_chat_detail_info_expand);
      sKeys.put("layout/layout_chat_notice_expand_0", com.belrelor.chatlib.R.layout.layout_chat_notice_expand);
      sKeys.put("layout/layout_chat_user_func_dialog_0", com.belrelor.chatlib.R.layout.layout_chat_user_func_dialog);
      sKeys.put("layout/layout_common_dialog_0", com.belrelor.chatlib.R.layout.layout_common_dialog);
      sKeys.put("layout/layout_custom_pulltorefresh_0", com.belrelor.chatlib.R.layout.layout_custom_pulltorefresh);
      sKeys.put("layout/layout_macau_empty_client_0", com.belrelor.chatlib.R.layout.layout_macau_empty_client);
      sKeys.put("layout/layout_notice_expand_image_item_0", com.belrelor.chatlib.R.layout.layout_notice_expand_image_item);
      // The last key corresponds to internal number 33. The map's size after this block is 33, the
      // same as INTERNAL_LAYOUT_ID_LOOKUP.
      sKeys.put("layout/layout_notice_icon_0", com.belrelor.chatlib.R.layout.layout_notice_icon);
    }
  }
}
