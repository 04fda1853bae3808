/*
 * Data binding mapper for the app module. getDataBinder turns a layout resource id into a small
 * local id through INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag, and constructs the
 * matching binding class. getLayoutId maps a tag string back to a resource id, and
 * convertBrIdToString maps a BR id to its name. Every lookup table is filled once in static
 * initialisers and only read afterwards. An id or tag that this class does not know yields null or
 * 0 rather than an error.
 */
package com.belrelor.vlog;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belrelor.vlog.databinding.ActivityBusinessVideoBindingImpl;
import com.belrelor.vlog.databinding.ActivityComplaintsBindingImpl;
import com.belrelor.vlog.databinding.ActivityCouponCardBindingImpl;
import com.belrelor.vlog.databinding.ActivityCouponCardUnuseBindingImpl;
import com.belrelor.vlog.databinding.ActivityCouponDetailBindingImpl;
import com.belrelor.vlog.databinding.ActivityLogisticsDetailsBindingImpl;
import com.belrelor.vlog.databinding.ActivitySocialAccountBindingBindingImpl;
import com.belrelor.vlog.databinding.FragmentCouponBindingImpl;
import com.belrelor.vlog.databinding.FragmentLifeGoodsSelectDialogBindingImpl;
import com.belrelor.vlog.databinding.ItemCardBindingImpl;
import com.belrelor.vlog.databinding.ItemCouponBindingImpl;
import com.belrelor.vlog.databinding.ItemLifeDetailPagerBindingImpl;
import com.belrelor.vlog.databinding.ItemLifeGoodsBindingImpl;
import com.belrelor.vlog.databinding.ItemLifeGoodsSelectProductBindingImpl;
import com.belrelor.vlog.databinding.ItemListPromotionDetailCouponBindingImpl;
import com.belrelor.vlog.databinding.ItemLogisticsLastBindingImpl;
import com.belrelor.vlog.databinding.ItemLogisticsMiddleBindingImpl;
import com.belrelor.vlog.databinding.ItemLogisticsStartBindingImpl;
import com.belrelor.vlog.databinding.LayoutCouponCardListBindingImpl;
import com.belrelor.vlog.databinding.LayoutCouponFooterBindingImpl;
import com.belrelor.vlog.databinding.LayoutPopupBusinessActivityBindingImpl;
import com.belrelor.vlog.databinding.LifePayModifyExpressBindingImpl;
import com.belrelor.vlog.databinding.SellOrderBindingImpl;
import com.belrelor.vlog.databinding.SellWithdrawBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the app module's layout resource ids to their binding classes and back, in the same four
 * places as the chat module's mapper: a LAYOUT_ constant, INTERNAL_LAYOUT_ID_LOOKUP, a case in
 * getDataBinder and a tag entry in InnerLayoutIdLookup. Layouts it does not know go to the
 * mappers of collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 to 24 in layout name order. 0 is never used, because SparseIntArray.get
   * returns 0 for a missing key and getDataBinder reads 0 as not ours. A new layout takes the next
   * free number.
   */
  private static final int LAYOUT_ACTIVITYBUSINESSVIDEO = 1;

  private static final int LAYOUT_ACTIVITYCOMPLAINTS = 2;

  private static final int LAYOUT_ACTIVITYCOUPONCARD = 3;

  private static final int LAYOUT_ACTIVITYCOUPONCARDUNUSE = 4;

  private static final int LAYOUT_ACTIVITYCOUPONDETAIL = 5;

  /**
   * Named after the layout activity_life_pay_modify_express, although its binding class is
   * LifePayModifyExpressBindingImpl. Constant, layout and class names need not match.
   */
  private static final int LAYOUT_ACTIVITYLIFEPAYMODIFYEXPRESS = 6;

  private static final int LAYOUT_ACTIVITYLOGISTICSDETAILS = 7;

  /**
   * In the same way, activity_sell_order binds to SellOrderBindingImpl and activity_sell_withdraw
   * to SellWithdrawBindingImpl.
   */
  private static final int LAYOUT_ACTIVITYSELLORDER = 8;

  private static final int LAYOUT_ACTIVITYSELLWITHDRAW = 9;

  /**
   * The layout name ends in binding, hence the class name ActivitySocialAccountBindingBindingImpl.
   */
  private static final int LAYOUT_ACTIVITYSOCIALACCOUNTBINDING = 10;

  private static final int LAYOUT_FRAGMENTCOUPON = 11;

  private static final int LAYOUT_FRAGMENTLIFEGOODSSELECTDIALOG = 12;

  /**
   * The item layouts, from item_card through item_logistics_start, follow the fragment layouts in
   * the same name order.
   */
  private static final int LAYOUT_ITEMCARD = 13;

  private static final int LAYOUT_ITEMCOUPON = 14;

  private static final int LAYOUT_ITEMLIFEDETAILPAGER = 15;

  private static final int LAYOUT_ITEMLIFEGOODS = 16;

  private static final int LAYOUT_ITEMLIFEGOODSSELECTPRODUCT = 17;

  private static final int LAYOUT_ITEMLISTPROMOTIONDETAILCOUPON = 18;

  private static final int LAYOUT_ITEMLOGISTICSLAST = 19;

  private static final int LAYOUT_ITEMLOGISTICSMIDDLE = 20;

  private static final int LAYOUT_ITEMLOGISTICSSTART = 21;

  /**
   * The three layouts prefixed with layout_ close the range at 24. That is also the capacity of
   * both lookup tables.
   */
  private static final int LAYOUT_LAYOUTCOUPONCARDLIST = 22;

  private static final int LAYOUT_LAYOUTCOUPONFOOTER = 23;

  private static final int LAYOUT_LAYOUTPOPUPBUSINESSACTIVITY = 24;

  /**
   * Keys are R.layout ids and values are the local ids above. The capacity of 24 equals the number
   * of entries put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(24);

  static {
    // Each put pairs one layout with its constant. A layout missing here is treated as unknown,
    // even if it has a case in the switch.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belrelor.vlog.R.layout.activity_business_video, LAYOUT_ACTIVITYBUSINESSVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belrelor.vlog.R.layout.activity_complaints, LAYOUT_ACTIVITYCOMPLAINTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belrelor.vlog.R.layout.activity_coupon_card, LAYOUT_ACTIVITYCOUPONCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belrelor.vlog.R.layout.activity_coupon_card_unuse, LAYOUT_ACTIVITYCOUPONCARDUNUSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belrelor.vlog.R.layout.activity_coupon_detail, LAYOUT_ACTIVITYCOUPONDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belrelor.vlog.R.layout.activity_life_pay_modify_express, LAYOUT_ACTIVITYLIFEPAYMODIFYEXPRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belrelor.vlog.R.layout.activity_logistics_details, LAYOUT_ACTIVITYLOGISTICSDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belrelor.vlog.R.layout.activity_sell_order, LAYOUT_ACTIVITYSELLORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belrelor.vlog.R.layout.activity_sell_withdraw, LAYOUT_ACTIVITYSELLWITHDRAW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belrelor.vlog.R.layout.activity_social_account_binding, LAYOUT_ACTIVITYSOCIALACCOUNTBINDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belrelor.vlog.R.layout.fragment_coupon, LAYOUT_FRAGMENTCOUPON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belrelor.vlog.R.layout.fragment_life_goods_select_dialog, LAYOUT_FRAGMENTLIFEGOODSSELECTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belrelor.vlog.R.layout.item_card, LAYOUT_ITEMCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belrelor.vlog.R.layout.item_coupon, LAYOUT_ITEMCOUPON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belrelor.vlog.R.layout.item_life_detail_pager, LAYOUT_ITEMLIFEDETAILPAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belrelor.vlog.R.layout.item_life_goods, LAYOUT_ITEMLIFEGOODS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belrelor.vlog.R.layout.item_life_goods_select_product, LAYOUT_ITEMLIFEGOODSSELECTPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belrelor.vlog.R.layout.item_list_promotion_detail_coupon, LAYOUT_ITEMLISTPROMOTIONDETAILCOUPON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belrelor.vlog.R.layout.item_logistics_last, LAYOUT_ITEMLOGISTICSLAST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belrelor.vlog.R.layout.item_logistics_middle, LAYOUT_ITEMLOGISTICSMIDDLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belrelor.vlog.R.layout.item_logistics_start, LAYOUT_ITEMLOGISTICSSTART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belrelor.vlog.R.layout.layout_coupon_card_list, LAYOUT_LAYOUTCOUPONCARDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belrelor.vlog.R.layout.layout_coupon_footer, LAYOUT_LAYOUTCOUPONFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belrelor.vlog.R.layout.layout_popup_business_activity, LAYOUT_LAYOUTPOPUPBUSINESSACTIVITY);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layout id gives 0, skips the switch and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root of each bound layout carries a tag of the form "layout/<name>_0". A view inflated
      // without that tag cannot be bound.
      final Object tag = view.getTag();
      if(tag == null) {
        // A view with no tag at all throws a RuntimeException, while a wrong tag throws
        // IllegalArgumentException.
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only its own layout's exact tag. Any other tag, even one belonging to
      // another known layout, throws with the expected layout name and the tag received.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYBUSINESSVIDEO: {
          if ("layout/activity_business_video_0".equals(tag)) {
            // The binding constructor receives the component and the tagged root view.
            return new ActivityBusinessVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_business_video is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOMPLAINTS: {
          if ("layout/activity_complaints_0".equals(tag)) {
            return new ActivityComplaintsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_complaints is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOUPONCARD: {
          if ("layout/activity_coupon_card_0".equals(tag)) {
            return new ActivityCouponCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_coupon_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOUPONCARDUNUSE: {
          if ("layout/activity_coupon_card_unuse_0".equals(tag)) {
            return new ActivityCouponCardUnuseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_coupon_card_unuse is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOUPONDETAIL: {
          if ("layout/activity_coupon_detail_0".equals(tag)) {
            return new ActivityCouponDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_coupon_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLIFEPAYMODIFYEXPRESS: {
          if ("layout/activity_life_pay_modify_express_0".equals(tag)) {
            // The tag and the error message use activity_life_pay_modify_express, even though the
            // class built is LifePayModifyExpressBindingImpl.
            return new LifePayModifyExpressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_life_pay_modify_express is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGISTICSDETAILS: {
          if ("layout/activity_logistics_details_0".equals(tag)) {
            return new ActivityLogisticsDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_logistics_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSELLORDER: {
          if ("layout/activity_sell_order_0".equals(tag)) {
            return new SellOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_sell_order is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSELLWITHDRAW: {
          if ("layout/activity_sell_withdraw_0".equals(tag)) {
            return new SellWithdrawBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_sell_withdraw is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSOCIALACCOUNTBINDING: {
          if ("layout/activity_social_account_binding_0".equals(tag)) {
            // The tag contains Binding once, while the class name contains it twice.
            return new ActivitySocialAccountBindingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_social_account_binding is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOUPON: {
          if ("layout/fragment_coupon_0".equals(tag)) {
            return new FragmentCouponBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_coupon is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLIFEGOODSSELECTDIALOG: {
          if ("layout/fragment_life_goods_select_dialog_0".equals(tag)) {
            // Built from the dialog fragment's layout root like any other layout. The mapper does
            // not tell activities, fragments and items apart.
            return new FragmentLifeGoodsSelectDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_life_goods_select_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCARD: {
          if ("layout/item_card_0".equals(tag)) {
            return new ItemCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOUPON: {
          if ("layout/item_coupon_0".equals(tag)) {
            // item_coupon is separate from item_list_promotion_detail_coupon further down, and
            // each has its own tag and class.
            return new ItemCouponBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_coupon is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLIFEDETAILPAGER: {
          if ("layout/item_life_detail_pager_0".equals(tag)) {
            return new ItemLifeDetailPagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_life_detail_pager is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLIFEGOODS: {
          if ("layout/item_life_goods_0".equals(tag)) {
            // item_life_goods and item_life_goods_select_product share a prefix. Because equals
            // compares the whole tag, a prefix match is not enough.
            return new ItemLifeGoodsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_life_goods is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLIFEGOODSSELECTPRODUCT: {
          if ("layout/item_life_goods_select_product_0".equals(tag)) {
            return new ItemLifeGoodsSelectProductBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_life_goods_select_product is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLISTPROMOTIONDETAILCOUPON: {
          if ("layout/item_list_promotion_detail_coupon_0".equals(tag)) {
            return new ItemListPromotionDetailCouponBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_list_promotion_detail_coupon is invalid. Received: " + tag);
        }
        // The three logistics item layouts each have their own constant, case and tag. A fourth
        // variant would need all three of these.
        case  LAYOUT_ITEMLOGISTICSLAST: {
          if ("layout/item_logistics_last_0".equals(tag)) {
            return new ItemLogisticsLastBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_logistics_last is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLOGISTICSMIDDLE: {
          if ("layout/item_logistics_middle_0".equals(tag)) {
            return new ItemLogisticsMiddleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_logistics_middle is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLOGISTICSSTART: {
          if ("layout/item_logistics_start_0".equals(tag)) {
            return new ItemLogisticsStartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_logistics_start is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCOUPONCARDLIST: {
          if ("layout/layout_coupon_card_list_0".equals(tag)) {
            return new LayoutCouponCardListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_coupon_card_list is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCOUPONFOOTER: {
          if ("layout/layout_coupon_footer_0".equals(tag)) {
            return new LayoutCouponFooterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_coupon_footer is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPOPUPBUSINESSACTIVITY: {
          if ("layout/layout_popup_business_activity_0".equals(tag)) {
            // The last case. A layout added after it needs constant 25 along with its entries in
            // both lookup tables.
            return new LayoutPopupBusinessActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_popup_business_activity is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for unknown layouts, because every case either returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This overload is for layouts with several root views. A null or empty array returns null
    // before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only the first view's tag is checked, and no case constructs a binding. After the check
    // every path returns null, and a known layout whose first view has no tag throws.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Returns 0 for a null or unknown tag, the same value SparseIntArray gives for not found.
    if (tag == null) {
      return 0;
    }
    // For example, "layout/item_coupon_0" gives R.layout.item_coupon. The strings must match the
    // case tags character for character.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for any id outside 0..19.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * The library's adapters mapper and the chat module's mapper, whose layouts this module uses.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Builds a new list on each call. The order is the library adapters' mapper first, then the
    // chat module's mapper.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.belrelor.chatlib.DataBinderMapperImpl());
    return result;
  }

  /**
   * A holder class, so its table is built the first time convertBrIdToString runs, not when
   * DataBinderMapperImpl loads.
   */
  private static class InnerBrLookup {
    /**
     * Has 20 entries, one for each BR id from _all = 0 to viewModel = 19. Adding a bindable
     * property means adding it here with the id that BR gives it.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(20);

    static {
      // _all, id 0, stands for all properties at once.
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
      // Ids follow name order, so a new property inserted alphabetically shifts the ids of every
      // property after it. BR and this table change together.
      sKeys.put(10, "marquee");
      sKeys.put(11, "memberTitle");
      sKeys.put(12, "onAvatarClickHandler");
      sKeys.put(13, "title");
      sKeys.put(14, "url");
      sKeys.put(15, "url0");
      sKeys.put(16, "url1");
      sKeys.put(17, "url2");
      sKeys.put(18, "url3");
      sKeys.put(19, "viewModel");
    }
  }

  /**
   * A holder class built on the first getLayoutId call. It is the reverse of
   * INTERNAL_LAYOUT_ID_LOOKUP: keyed by tag, and giving R.layout ids rather than local ids.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(24);

    static {
      // Each tag here equals the string that its case tests in getDataBinder, so the two must
      // change together.
      sKeys.put("layout/activity_business_video_0", com.belrelor.vlog.R.layout.activity_business_video);
      sKeys.put("layout/activity_complaints_0", com.belrelor.vlog.R.layout.activity_complaints);
      sKeys.put("layout/activity_coupon_card_0", com.belrelor.vlog.R.layout.activity_coupon_card);
      sKeys.put("layout/activity_coupon_card_unuse_0", com.belrelor.vlog.R.layout.activity_coupon_card_unuse);
      sKeys.put("layout/activity_coupon_detail_0", com.belrelor.vlog.R.layout.activity_coupon_detail);
      sKeys.put("layout/activity_life_pay_modify_express_0", com.belrelor.vlog.R.layout.activity_life_pay_modify_express);
      sKeys.put("layout/activity_logistics_details_0", com.belrelor.vlog.R.layout.activity_logistics_details);
      sKeys.put("layout/activity_sell_order_0", com.belrelor.vlog.R.layout.activity_sell_order);
      sKeys.put("layout/activity_sell_withdraw_0", com.belrelor.vlog.R.layout.activity_sell_withdraw);
      sKeys.put("layout/activity_social_account_binding_0", com.belrelor.vlog.R.layout.activity_social_account_binding);
      sKeys.put("layout/fragment_coupon_0", com.belrelor.vlog.R.layout.fragment_coupon);
      // Tags follow the layout file name, so renaming a layout file changes its tag, its R.layout
      // field and its case.
      sKeys.put("layout/fragment_life_goods_select_dialog_0", com.belrelor.vlog.R.layout.fragment_life_goods_select_dialog);
      sKeys.put("layout/item_card_0", com.belrelor.vlog.R.layout.item_card);
      sKeys.put("layout/item_coupon_0", com.belrelor.vlog.R.layout.item_coupon);
      sKeys.put("layout/item_life_detail_pager_0", com.belrelor.vlog.R.layout.item_life_detail_pager);
      sKeys.put("layout/item_life_goods_0", com.belrelor.vlog.R.layout.item_life_goods);
      sKeys.put("layout/item_life_goods_select_product_0", com.belrelor.vlog.R.layout.item_life_goods_select_product);
      sKeys.put("layout/item_list_promotion_detail_coupon_0", com.belrelor.vlog.R.layout.item_list_promotion_detail_coupon);
      sKeys.put("layout/item_logistics_last_0", com.belrelor.vlog.R.layout.item_logistics_last);
      sKeys.put("layout/item_logistics_middle_0", com.belrelor.vlog.R.layout.item_logistics_middle);
      sKeys.put("layout/item_logistics_start_0", com.belrelor.vlog.R.layout.item_logistics_start);
      sKeys.put("layout/layout_coupon_card_list_0", com.belrelor.vlog.R.layout.layout_coupon_card_list);
      sKeys.put("layout/layout_coupon_footer_0", com.belrelor.vlog.R.layout.layout_coupon_footer);
      // The last entry. The 24 tags here, the 24 ids in INTERNAL_LAYOUT_ID_LOOKUP and the 24 cases
      // must stay in step.
      sKeys.put("layout/layout_popup_business_activity_0", com.belrelor.vlog.R.layout.layout_popup_business_activity);
    }
  }
}
