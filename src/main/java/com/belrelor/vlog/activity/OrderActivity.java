/*
 * Shows the user's orders in five swipeable tabs, each a pull-to-refresh list that pages through
 * the same order endpoint with its own orderStatus value and the shared search JSON. The tab
 * labels and the ViewPager stay in step through toggleCurrentItem, which also slides the indicator
 * bar under the chosen label. Each loader builds its request inside a runnable handed to
 * ThreadUtils.executeCached, parses one page plus three shared counters, then applies the rows,
 * the footer state and the counter labels in one later runnable. One item-child listener serves
 * all five adapters and sends taps to detail, business, payment, refund or logistics screens, or
 * to confirm dialogs. A search, a confirmed action, an update-order event or certain activity
 * results all go through refreshData, which restarts every tab at page 1.
 */
package com.belrelor.vlog.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.TransitionManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.britetix.util.ThreadUtils;
import com.britetix.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.belrelor.common.adapter.CommonLinearItemDecoration;
import com.belrelor.common.util.CommonMsgToast;
import com.belrelor.common.widget.CommonRefreshLayout;
import com.belrelor.vlog.R;
import com.belrelor.vlog.activity.mine.OrderDetailActivity;
import com.belrelor.vlog.activity.pay.PayActivity;
import com.belrelor.vlog.adapter.OrderListAdapter;
import com.belrelor.vlog.base.BaseActivity;
import com.belrelor.vlog.entity.MessageEvent;
import com.belrelor.vlog.entity.Search;
import com.belrelor.vlog.entity.order.OrderList;
import com.belrelor.vlog.fragment.dialog.AlertDialogFragment;
import com.belrelor.vlog.helper.ViewHelper;
import com.belrelor.vlog.helper.ViewHelper.StatusViewHelper;
import com.belrelor.vlog.impl.SimpleHandleResultCallback;
import com.belrelor.vlog.life.LifeOrderDetailActivity;
import com.belrelor.vlog.life.LifePayRevisionTipsDialogFragment;
import com.belrelor.vlog.life.LogisticsDetailsActivity;
import com.belrelor.vlog.refund.RefundActivity;
import com.belrelor.vlog.util.NetUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OnClickListener itself because the search icon and the five tab labels are all set up
 * with this as their listener, so onClick tells them apart by view id.
 */
public class OrderActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Parent of the five labels and the indicator bar; toggleCurrentItem clones its constraints,
	 * re-anchors the bar and applies them back.
	 */
	private ConstraintLayout mIndicatorLyt;
	private TextView mAllIndicatorTv;
	private TextView mPayIndicatorTv;
	private TextView mUseIndicatorTv;
	private TextView mReceiveIndicatorTv;
	private TextView mSaleIndicatorTv;
	private EditText tvSearch;
	private ImageView ivSearch;

	/**
	 * The bar under the selected label; only its start and end constraints change, through
	 * toggleCurrentItem.
	 */
	private View mIndicator;

	private ViewPager mViewPager;
	/**
	 * Pages in this order: all, pay, use, receive, sale. Position 0 to 4 here is the same index
	 * that onClick, toggleCurrentItem and onPageSelected use for the labels.
	 */
	private final List<View> viewList = new ArrayList<>();

	private StatusViewHelper mAllStatusViewHelper;
	private CommonRefreshLayout mAllRefreshLayout;
	private RecyclerView mAllRv;
	private OrderListAdapter mAllAdapter;
	private List<OrderList> mAllList;
	/**
	 * Next page a load-more asks for. It stays 0 until the first successful load sets it to page +
	 * 1, and each tab keeps its own counter of this kind.
	 */
	private int mAllPage;

	private StatusViewHelper mPayStatusViewHelper;
	private CommonRefreshLayout mPayRefreshLayout;
	private RecyclerView mPayRv;
	private OrderListAdapter mPayAdapter;
	private List<OrderList> mPayList;
	private int mPayPage;

	private StatusViewHelper mUseStatusViewHelper;
	private CommonRefreshLayout mUseRefreshLayout;
	private RecyclerView mUseRv;
	private OrderListAdapter mUseAdapter;
	private List<OrderList> mUseList;
	private int mUsePage;

	private StatusViewHelper mReceiveStatusViewHelper;
	private CommonRefreshLayout mReceiveRefreshLayout;
	private RecyclerView mReceiveRv;
	private OrderListAdapter mReceiveAdapter;
	private List<OrderList> mReceiveList;
	private int mReceivePage;

	private StatusViewHelper mSaleStatusViewHelper;
	private CommonRefreshLayout mSaleRefreshLayout;
	private RecyclerView mSaleRv;
	private OrderListAdapter mSaleAdapter;
	private List<OrderList> mSaleList;
	private int mSalePage;

	/**
	 * pageSize is both the pageNum size sent to the server and the threshold that ends paging. The
	 * three counts come from every tab's response, so whichever tab's update runs last decides the
	 * numbers on the pay, use and receive labels.
	 */
	private int pageSize = 10,
			myPayNum = 0,
			myUseNum = 0,
			mMyReceiveNum = 0;

	/**
	 * name is rebuilt on every item tap from that order's type and then passed to PayActivity.
	 * searchText is the Search JSON sent as searchBodys; it stays null until the first search.
	 */
	private String name,searchText;

	private Gson gson = new Gson();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order);
		// initView must run first: initData attaches adapters to the RecyclerViews that initView
		// creates, and toggleCurrentItem needs those adapters.
		initView();
		initData();
	}

	private void initView() {
		mIndicatorLyt = v(R.id.lyt_indicator);
		mAllIndicatorTv = v(R.id.tv_indicator_order_all, this);
		// Matches the pager's starting page 0, so the first label starts highlighted before any
		// swipe.
		mAllIndicatorTv.setSelected(true);
		mPayIndicatorTv = v(R.id.tv_indicator_order_pay, this);
		mUseIndicatorTv = v(R.id.tv_indicator_order_use, this);
		mReceiveIndicatorTv = v(R.id.tv_indicator_order_receive, this);
		mSaleIndicatorTv = v(R.id.tv_indicator_order_sale, this);

		ivSearch = v(R.id.iv_search, this);
		tvSearch = v(R.id.tv_search);
		// Pressing the keyboard's search key runs the same steps as tapping the search icon in
		// onClick.
		tvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the search action is consumed. Returning false for other actions leaves
				// them to the default editor handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					Search search = new Search();
					search.setBusinessName(tvSearch.getText().toString().trim());
					// The trimmed text goes into a Search object whose JSON every later request
					// sends. An empty box still yields a JSON object, just with an empty business
					// name.
					searchText = gson.toJson(search);
					refreshData();
					KeyboardUtils.hideSoftInput(tvSearch);
					return true;
				}
				return false;
			}
		});
		mIndicator = v(R.id.indicator);

		mViewPager = v(R.id.viewPager);
		// Pages within three of the current one stay attached. From page 0, page 4 can be removed
		// and later added again; viewList keeps every view, so its rows and scroll state survive.
		mViewPager.setOffscreenPageLimit(3);
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// Runs on swipes and after setCurrentItem in onClick, so the labels and the bar
				// follow the page however it was changed.
				toggleCurrentItem(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		// Inflated without a parent because instantiateItem adds it to the pager later. All five
		// pages share this layout and differ only in the listeners wired below.
		View allView = getLayoutInflater().inflate(R.layout.view_status_refresh_rv, null);
		// The status view's retry reloads all five tabs through refreshData, not just this one,
		// and each page starts in the loading state until its first response arrives.
		mAllStatusViewHelper = new StatusViewHelper(allView, new Runnable() {
			@Override
			public void run() {
				refreshData();
			}
		});
		mAllStatusViewHelper.showLoading();
		mAllRefreshLayout = v(allView, R.id.refresh_layout);
		// Pull-to-refresh reloads only this tab from page 1; the other four pages wire their own
		// loader the same way.
		mAllRefreshLayout.setOnRefreshListener(new Runnable() {
			@Override
			public void run() {
				refreshAllData(true);
			}
		});
		mAllRv = v(allView, R.id.rv_common_list);
		mAllRv.setLayoutManager(new LinearLayoutManager(this));
		// One pixel size is used for all four edges and for the gap between rows, and the same
		// value is reused for all five lists.
		int margin=getResources().getDimensionPixelSize(R.dimen.xxhdpi_14dp);
		mAllRv.addItemDecoration(
				CommonLinearItemDecoration.create()
						.setTop(margin)
						.setLeft(margin)
						.setRight(margin)
						.setSpacing(margin)
						.setBottom(margin)
		);
		// Adding in this order fixes the page index of each list; the later pages follow the same
		// order.
		viewList.add(allView);

		View payView = getLayoutInflater().inflate(R.layout.view_status_refresh_rv, null);
		mPayStatusViewHelper = new StatusViewHelper(payView, new Runnable() {
			@Override
			public void run() {
				refreshData();
			}
		});
		mPayStatusViewHelper.showLoading();
		mPayRefreshLayout = v(payView, R.id.refresh_layout);
		mPayRefreshLayout.setOnRefreshListener(new Runnable() {
			@Override
			public void run() {
				refreshPayData(true);
			}
		});
		mPayRv = v(payView, R.id.rv_common_list);
		mPayRv.setLayoutManager(new LinearLayoutManager(this));
		mPayRv.addItemDecoration(
				CommonLinearItemDecoration.create()
						.setTop(margin)
						.setLeft(margin)
						.setRight(margin)
						.setSpacing(margin)
						.setBottom(margin)
		);
		viewList.add(payView);

		View useView = getLayoutInflater().inflate(R.layout.view_status_refresh_rv, null);
		mUseStatusViewHelper = new StatusViewHelper(useView, new Runnable() {
			@Override
			public void run() {
				refreshData();
			}
		});
		mUseStatusViewHelper.showLoading();
		mUseRefreshLayout = v(useView, R.id.refresh_layout);
		mUseRefreshLayout.setOnRefreshListener(new Runnable() {
			@Override
			public void run() {
				refreshUseData(true);
			}
		});
		mUseRv = v(useView, R.id.rv_common_list);
		mUseRv.setLayoutManager(new LinearLayoutManager(this));
		mUseRv.addItemDecoration(
				CommonLinearItemDecoration.create()
						.setTop(margin)
						.setLeft(margin)
						.setRight(margin)
						.setSpacing(margin)
						.setBottom(margin)
		);
		viewList.add(useView);

		View receiveView = getLayoutInflater().inflate(R.layout.view_status_refresh_rv, null);
		mReceiveStatusViewHelper = new StatusViewHelper(receiveView, new Runnable() {
			@Override
			public void run() {
				refreshData();
			}
		});
		mReceiveStatusViewHelper.showLoading();
		mReceiveRefreshLayout = v(receiveView, R.id.refresh_layout);
		mReceiveRefreshLayout.setOnRefreshListener(new Runnable() {
			@Override
			public void run() {
				refreshReceiveData(true);
			}
		});
		mReceiveRv = v(receiveView, R.id.rv_common_list);
		mReceiveRv.setLayoutManager(new LinearLayoutManager(this));
		mReceiveRv.addItemDecoration(
				CommonLinearItemDecoration.create()
						.setTop(margin)
						.setLeft(margin)
						.setRight(margin)
						.setSpacing(margin)
						.setBottom(margin)
		);
		viewList.add(receiveView);

		View saleView = getLayoutInflater().inflate(R.layout.view_status_refresh_rv, null);
		mSaleStatusViewHelper = new StatusViewHelper(saleView, new Runnable() {
			@Override
			public void run() {
				refreshData();
			}
		});
		mSaleStatusViewHelper.showLoading();
		mSaleRefreshLayout = v(saleView, R.id.refresh_layout);
		mSaleRefreshLayout.setOnRefreshListener(new Runnable() {
			@Override
			public void run() {
				refreshSaleData(true);
			}
		});
		mSaleRv = v(saleView, R.id.rv_common_list);
		mSaleRv.setLayoutManager(new LinearLayoutManager(this));
		mSaleRv.addItemDecoration(
				CommonLinearItemDecoration.create()
						.setTop(margin)
						.setLeft(margin)
						.setRight(margin)
						.setSpacing(margin)
						.setBottom(margin)
		);
		viewList.add(saleView);


		// A plain adapter over viewList: the page object is the view itself, so the pager never
		// creates new views.
		mViewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return viewList.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Works because instantiateItem returns the view it adds, making the view its own
				// key.
				return view == object;
			}

			@NonNull
			@Override
			public Object instantiateItem(@NonNull ViewGroup container, int position) {
				// The same instance comes back every time, so the rows and adapter state kept in
				// it carry over when a page is re-added.
				View view = viewList.get(position);
				container.addView(view);
				return view;
			}

			@Override
			public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
				// Only detaches the view from the pager; viewList still holds it for the next
				// instantiateItem.
				container.removeView((View) object);
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return "";
			}
		});
	}

	@Override
	public void onClick(View v) {
		// The search icon runs the same steps as the keyboard search action. A tap on a tab label
		// does nothing if its page is already showing; otherwise it highlights the tab, moves the
		// pager and redraws that list.
		switch (v.getId()) {
			case R.id.iv_search:
				Search search = new Search();
				search.setBusinessName(tvSearch.getText().toString().trim());
				searchText = gson.toJson(search);
				refreshData();
				KeyboardUtils.hideSoftInput(tvSearch);
				break;
			case R.id.tv_indicator_order_all:
				if (mViewPager.getCurrentItem() == 0)
					break;
				toggleCurrentItem(0);
				// setCurrentItem also fires onPageSelected, which calls toggleCurrentItem again;
				// its steps only set selection, redraw and constraints, so running it twice ends
				// in the same state.
				mViewPager.setCurrentItem(0);
				mAllAdapter.notifyDataSetChanged();
				break;
			case R.id.tv_indicator_order_pay:
				if (mViewPager.getCurrentItem() == 1)
					break;
				toggleCurrentItem(1);
				mViewPager.setCurrentItem(1);
				mPayAdapter.notifyDataSetChanged();
				break;
			case R.id.tv_indicator_order_use:
				if (mViewPager.getCurrentItem() == 2)
					break;
				toggleCurrentItem(2);
				mViewPager.setCurrentItem(2);
				mUseAdapter.notifyDataSetChanged();
				break;
			case R.id.tv_indicator_order_receive:
				if (mViewPager.getCurrentItem() == 3)
					break;
				toggleCurrentItem(3);
				mViewPager.setCurrentItem(3);
				mReceiveAdapter.notifyDataSetChanged();
				break;
			case R.id.tv_indicator_order_sale:
				if (mViewPager.getCurrentItem() == 4)
					break;
				toggleCurrentItem(4);
				mViewPager.setCurrentItem(4);
				mSaleAdapter.notifyDataSetChanged();
				break;
			default:
				break;
		}
	}

	/**
	 * Marks exactly one label selected, redraws that tab's list, and moves the bar under the
	 * label. Example: position 2 selects the use label, picks its id as the anchor and notifies
	 * mUseAdapter.
	 */
	private void toggleCurrentItem(int position) {
		mAllIndicatorTv.setSelected(position == 0);
		mPayIndicatorTv.setSelected(position == 1);
		mUseIndicatorTv.setSelected(position == 2);
		mReceiveIndicatorTv.setSelected(position == 3);
		mSaleIndicatorTv.setSelected(position == 4);
		// Holds the id of the selected label, which becomes the anchor for both edges of the bar.
		int refId = 0;
		switch (position) {
			case 0:
				refId = mAllIndicatorTv.getId();
				mAllAdapter.notifyDataSetChanged();
				break;
			case 1:
				refId = mPayIndicatorTv.getId();
				mPayAdapter.notifyDataSetChanged();
				break;
			case 2:
				refId = mUseIndicatorTv.getId();
				mUseAdapter.notifyDataSetChanged();
				break;
			case 3:
				refId = mReceiveIndicatorTv.getId();
				mReceiveAdapter.notifyDataSetChanged();
				break;
			case 4:
				refId = mSaleIndicatorTv.getId();
				mSaleAdapter.notifyDataSetChanged();
				break;
			default:
				break;
		}
		// Cloning copies the layout's current constraints, so only the two connections below
		// change when the set is applied.
		ConstraintSet cs = new ConstraintSet();
		cs.clone(mIndicatorLyt);
		// Pinning the bar's start to the label's start and its end to the label's end lines the
		// bar up with that label.
		cs.connect(mIndicator.getId(), ConstraintSet.START, refId, ConstraintSet.START);
		cs.connect(mIndicator.getId(), ConstraintSet.END, refId, ConstraintSet.END);
		// Must come before applyTo so the transition records the old position and animates the bar
		// to the new one.
		TransitionManager.beginDelayedTransition(mIndicatorLyt);
		cs.applyTo(mIndicatorLyt);
	}

	/**
	 * Builds one list and adapter per tab, each wired to its own loader for load-more and for the
	 * empty-view tap, then starts the first load of every tab.
	 */
	private void initData() {
		mAllList = new ArrayList<>();
		mAllAdapter = new OrderListAdapter(mAllList, this);
		mAllAdapter.setHasStableIds(true);
		// Load-more asks the same loader with isRefresh false, so it requests the page that the
		// last success stored instead of page 1.
		mAllAdapter.setOnLoadMoreListener(() -> {
			refreshAllData(false);
		}, mAllRv);
		// Shown when the list has no rows; tapping it reloads only this tab from page 1.
		mAllAdapter.setEmptyView(ViewHelper.EmptyViewHelper.build(this)
				.setImgRes(R.mipmap.ic_empty_order)
				.setTxt(getString(R.string.tips_order_list_empty))
				.setOnClickListener(v -> refreshAllData(true))
				.create());
		// The same listener goes to all five adapters; it reads the tapped order from whichever
		// adapter fired.
		mAllAdapter.setOnItemChildClickListener(mOnItemChildClickListener);
		mAllRv.setAdapter(mAllAdapter);

		mPayList = new ArrayList<>();
		mPayAdapter = new OrderListAdapter(mPayList, this);
		mPayAdapter.setHasStableIds(true);
		mPayAdapter.setOnLoadMoreListener(() -> {
			refreshPayData(false);
		}, mPayRv);
		mPayAdapter.setEmptyView(ViewHelper.EmptyViewHelper.build(this)
				.setImgRes(R.mipmap.ic_empty_order)
				.setTxt(getString(R.string.tips_order_list_empty))
				.setOnClickListener(v -> refreshPayData(true))
				.create());
		mPayAdapter.setOnItemChildClickListener(mOnItemChildClickListener);
		mPayRv.setAdapter(mPayAdapter);

		mUseList = new ArrayList<>();
		mUseAdapter = new OrderListAdapter(mUseList, this);
		mUseAdapter.setHasStableIds(true);
		mUseAdapter.setOnLoadMoreListener(() -> {
			refreshUseData(false);
		}, mUseRv);
		mUseAdapter.setEmptyView(ViewHelper.EmptyViewHelper.build(this)
				.setImgRes(R.mipmap.ic_empty_order)
				.setTxt(getString(R.string.tips_order_list_empty))
				.setOnClickListener(v -> refreshUseData(true))
				.create());
		mUseAdapter.setOnItemChildClickListener(mOnItemChildClickListener);
		mUseRv.setAdapter(mUseAdapter);

		mReceiveList = new ArrayList<>();
		mReceiveAdapter = new OrderListAdapter(mReceiveList, this);
		mReceiveAdapter.setHasStableIds(true);
		mReceiveAdapter.setOnLoadMoreListener(() -> {
			refreshReceiveData(false);
		}, mReceiveRv);
		mReceiveAdapter.setEmptyView(ViewHelper.EmptyViewHelper.build(this)
				.setImgRes(R.mipmap.ic_empty_order)
				.setTxt(getString(R.string.tips_order_list_empty))
				.setOnClickListener(v -> refreshReceiveData(true))
				.create());
		mReceiveAdapter.setOnItemChildClickListener(mOnItemChildClickListener);
		mReceiveRv.setAdapter(mReceiveAdapter);

		mSaleList = new ArrayList<>();
		mSaleAdapter = new OrderListAdapter(mSaleList, this);
		mSaleAdapter.setHasStableIds(true);
		mSaleAdapter.setOnLoadMoreListener(() -> {
			refreshSaleData(false);
		}, mSaleRv);
		mSaleAdapter.setEmptyView(ViewHelper.EmptyViewHelper.build(this)
				.setImgRes(R.mipmap.ic_empty_order)
				.setTxt(getString(R.string.tips_order_list_empty))
				.setOnClickListener(v -> refreshSaleData(true))
				.create());
		mSaleAdapter.setOnItemChildClickListener(mOnItemChildClickListener);
		mSaleRv.setAdapter(mSaleAdapter);

		// First load of every tab; each page keeps the loading state set in initView until its
		// response arrives.
		refreshData();
	}
	private double groupBuyPrice;
	/**
	 * Handles taps on buttons inside an order row. It first reads the fields the actions need,
	 * then sets name from the order type, then routes by the id of the tapped view.
	 */
	private BaseQuickAdapter.OnItemChildClickListener mOnItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
		@Override
		public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
			// position indexes the data of the adapter that fired, so the same listener works for
			// any tab.
			OrderList item = (OrderList) adapter.getData().get(position);
			int orderId = item.getOrderId();
			// Expects every order to carry an order object with a business, because these reads
			// chain through both.
			int businessId = item.getBmsDxOrder().getBmsBusiness().getId();
			String orderNo = item.getBmsDxOrder().getOrderNo();
			double actualConsum = item.getBmsDxOrder().getActualConsum();
			String vendorName = item.getBmsDxOrder().getBmsBusiness().getVendorName();
			long timingCancelTime = item.getBmsDxOrder().getTimingCancelTime();
			int orderType = item.getOrderType();
			String logisticsNum = item.getBmsDxOrder().getLogisticsNum();
			// Type 2 names the payment from the coupon's pay content, types 3 and 8 from the group
			// buy, and every other type uses a fixed label. Only the pay branch passes name on.
			switch (orderType) {
				case 2:
					name = getString(R.string.discount, item.getBmsDxOrder().getBmsDxCoupon().getPayContent());
					break;
				case 3:
				case 8:
					name = item.getBmsDxOrder().getBmsDxGroupBuy().getGroupName();
					groupBuyPrice = item.getBmsDxOrder().getBmsDxGroupBuy().getGroupPrice();
					break;
				default:
					name = getString(R.string.label_business_offer_pay);
					break;
			}
			switch (view.getId()) {
				case R.id.detail_layout:
					// Types 3 and 8 open the group-buy detail screen, type 5 the life-order detail
					// screen, and anything else the general order detail.
					if (orderType == 3 || orderType == 8) {
						GroupBuyOrderDetail2Activity.start(OrderActivity.this, orderId);
					} else if (orderType == 5) {
						LifeOrderDetailActivity.start(OrderActivity.this, orderId);
					} else {
						OrderDetailActivity.start(OrderActivity.this, orderId);
					}
					break;
				case R.id.to_store:
					// Type 5 orders have no business page, so this tap does nothing for them.
					if (orderType != 5)
						BusinessActivity.start(OrderActivity.this, businessId);
					break;
				case R.id.or_pay:
					//生活订单 商家不修改价格 需要生提示
					if (orderType == 5 && item.getBmsDxOrder().getIsChangePrice() == 0) {
						LifePayRevisionTipsDialogFragment.show(getSupportFragmentManager(), orderId);
						return;
					}
					// Passes the values read above plus name from the type switch. A type 3 or 8
					// order, for example, pays under its group name.
					PayActivity.start(OrderActivity.this, orderType, orderId, orderNo, name, actualConsum, vendorName, timingCancelTime, businessId);
					break;
				case R.id.or_cancel:
					// Cancelling only happens after the user confirms, through cancelOrder, whose
					// callback reloads all tabs.
					new AlertDialogFragment.Builder(getSupportFragmentManager())
							.setTitle(getString(R.string.cancel_refund_text))
							.setContent(getString(R.string.cancel_refund_tips_text))
							.setConfirmStr(getString(R.string.confirm))
							.setOnConfirmClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									cancelOrder(orderId);
								}
							})
							.setCancelStr(getString(R.string.cancel))
							.show();
					break;
				case R.id.or_refund:
					// Refund checks its time window before it asks for confirmation.
					refund(item);
					break;
				case R.id.or_del:
					new AlertDialogFragment.Builder(getSupportFragmentManager())
							.setTitle(getString(R.string.delete_order))
							.setContent(getString(R.string.delete_order_tips_text))
							.setConfirmStr(getString(R.string.confirm))
							.setOnConfirmClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									deleteOrder(orderId);
								}
							})
							.setCancelStr(getString(R.string.cancel))
							.show();
					break;
				case R.id.or_receive:
					new AlertDialogFragment.Builder(getSupportFragmentManager())
							.setTitle(getString(R.string.confirm_receive))
							.setContent(getString(R.string.tips_confirm_receive))
							.setConfirmStr(getString(R.string.confirm))
							.setOnConfirmClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// refreshData is the callback, so after confirming receipt
									// every tab and counter reloads.
									NetUtil.confirmGoods(orderId, () -> refreshData());
								}
							})
							.setCancelStr(getString(R.string.cancel))
							.show();
					break;
				case R.id.or_use:
					// This button opens the group-buy detail screen whatever the order type.
					GroupBuyOrderDetail2Activity.start(OrderActivity.this, orderId);
					break;
				case R.id.or_detail:
					// With no logistics number a short toast is shown instead of the logistics
					// screen.
					if (StringUtils.isEmpty(logisticsNum)) {
						CommonMsgToast.showShort("暂无物流信息～");
					} else {
						LogisticsDetailsActivity.start(OrderActivity.this, orderId);
					}
					break;
			}
		}
	};

	/**
	 * 店铺退款
	 */
	private void refund(OrderList orderList) {
		// Decides from the group buy's refund flags and expiry time whether a refund may be asked
		// for, then confirms and opens RefundActivity for the order.
		boolean isRefundAnyTime = orderList.getBmsDxOrder().getBmsDxGroupBuy().getIsRefundAnyTime() == 1;
		boolean isOverdueRefund = orderList.getBmsDxOrder().getBmsDxGroupBuy().getIsOverdueRefund() == 1;
		long availableRefundTime = orderList.getBmsDxOrder().getBmsDxGroupBuy().getExpireTime();
		long nowMills = TimeUtils.getNowMills();
		// The window runs until one day after expiry: 1000 * 3600 * 24 = 86,400,000 ms, which fits
		// in an int. With expiry T, a tap at T + 12 h needs isRefundAnyTime; one at T + 2 days
		// needs isOverdueRefund. If the needed flag is off, the same toast shows and nothing else
		// happens.
		if (nowMills < availableRefundTime + 1000 * 3600 * 24) {
			if (!isRefundAnyTime) {
				CommonMsgToast.showShort(getString(R.string.tips_group_buy_no_refund));
				return;
			}
		} else {
			if (!isOverdueRefund) {
				CommonMsgToast.showShort(getString(R.string.tips_group_buy_no_refund));
				return;
			}
		}
		// Reached only when the flag for the current window is set; the refund screen opens only
		// after confirming.
		new AlertDialogFragment.Builder(getSupportFragmentManager())
				.setTitle(getString(R.string.order_refund_text))
				.setContent(getString(R.string.tips_order_refund))
				.setConfirmStr(getString(R.string.confirm))
				.setOnConfirmClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						RefundActivity.start(OrderActivity.this, orderList.getOrderId());
					}
				})
				.setCancelStr(getString(R.string.cancel))
				.show();
	}

	private void cancelOrder(long orderId) {
		// The callback reloads every tab, since a cancelled order can leave one tab and appear in
		// another and the counters change.
		NetUtil.cancelOrder(orderId, () -> refreshData());
	}

	private void deleteOrder(long orderId) {
		NetUtil.deleteOrder(orderId, () -> refreshData());
	}

	/**
	 * Restarts all five tabs at page 1. Each call clears its list only when its own response
	 * succeeds, so a failed tab keeps its old rows behind the error view.
	 */
	private void refreshData() {
		refreshAllData(true);
		refreshPayData(true);
		refreshUseData(true);
		refreshReceiveData(true);
		refreshSaleData(true);
	}

	/**
	 * Loader for the all tab: it sends orderStatus 1, and on success it writes the three shared
	 * counters and refreshes the pay, use and receive labels.
	 */
	private void refreshAllData(boolean isRefresh) {
		// A refresh restarts at page 1. A load-more keeps the counter that the previous
		// success advanced. The page is read on the calling thread.
		final int page = isRefresh ? 1 : mAllPage;
		ThreadUtils.executeCached(new Runnable() {
			@Override
			public void run() {
				Map<String, String> params = new HashMap<>();
				// Page size, page number, tab status and the current search JSON form the whole
				// request.
				params.put("pageSize", String.valueOf(pageSize));
				params.put("pageNum", String.valueOf(page));
				params.put("orderStatus", String.valueOf(1));
				params.put("searchBodys", searchText);
				NetUtil.handleResultWithException("https://api.example/MDD_API/DSP_API/dxOrder/getMyOrder", params, new SimpleHandleResultCallback(OrderActivity.this) {
					@Override
					public void onSuccess(String response) throws Exception {
						// result is the parsed response from the callback: data holds this page of
						// orders, and userData holds the three counts shown on the labels.
						List<OrderList> orderListBeans = NetUtil.analyzeList(result.getString("data"), OrderList.class);
						myPayNum = result.getJSONObject("userData").getInt("noPayNum");
						myUseNum = result.getJSONObject("userData").getInt("canUse");
						mMyReceiveNum = result.getJSONObject("userData").getInt("waitGet");
						com.blankj.utilcode.util.ThreadUtils.runOnUiThread(() -> {
							// Advances only on success. Example: a refresh asks page 1 and sets 2,
							// the next load-more asks 2 and sets 3, and a failed load-more leaves
							// the counter so a retry asks for the same page.
							mAllPage = page + 1;
							if (isRefresh) {
								// A refresh clears old rows before adding, while a load-more
								// appends to what is there.
								mAllAdapter.setNewData(null);
							}
							mAllAdapter.addData(orderListBeans);
							// A short page ends paging. Example: 7 rows with pageSize 10 ends it,
							// while 10 rows allows another load-more; if exactly 10 orders exist,
							// the second page returns 0 rows and ends it then.
							if (orderListBeans.size() < pageSize) {
								mAllAdapter.loadMoreEnd(true);
							} else {
								mAllAdapter.loadMoreComplete();
							}
							// Every loader updates these three labels from the counts in its own
							// response; the all label keeps its text.
							mPayIndicatorTv.setText(String.format(getString(R.string.text_order_indicator_pay), myPayNum));
							mUseIndicatorTv.setText(String.format(getString(R.string.text_order_indicator_use), myUseNum));
							mReceiveIndicatorTv.setText(String.format(getString(R.string.text_order_indicator_receive), mMyReceiveNum));
							// Leaves the loading or error state and stops the pull spinner, even
							// for a load-more.
							mAllStatusViewHelper.showContent();
							mAllRefreshLayout.finishRefresh();
						});
					}

					@Override
					public void onFailOrCatchException() {
						com.blankj.utilcode.util.ThreadUtils.runOnUiThread(() -> {
							// A failed refresh shows the error view with its retry and ends the
							// pull as failed; a failed load-more only marks the list footer as
							// failed and keeps the rows.
							if (isRefresh) {
								mAllStatusViewHelper.showError();
								mAllRefreshLayout.finishRefresh(false);
							} else {
								mAllAdapter.loadMoreFail();
							}
						});
					}
				});
			}
		});
	}

	/**
	 * Loader for the pay tab, sending orderStatus 2; its flow matches refreshAllData, including
	 * reading the page counter before the runnable starts.
	 */
	private void refreshPayData(boolean isRefresh) {
		final int page = isRefresh ? 1 : mPayPage;
		ThreadUtils.executeCached(new Runnable() {
			@Override
			public void run() {
				Map<String, String> params = new HashMap<>();
				params.put("pageSize", String.valueOf(pageSize));
				params.put("pageNum", String.valueOf(page));
				params.put("orderStatus", String.valueOf(2));
				params.put("searchBodys", searchText);
				NetUtil.handleResultWithException("https://api.example/MDD_API/DSP_API/dxOrder/getMyOrder", params, new SimpleHandleResultCallback(OrderActivity.this) {
					@Override
					public void onSuccess(String response) throws Exception {
						final List<OrderList> orderListBeans = NetUtil.analyzeList(result.getString("data"), OrderList.class);
						myPayNum = result.getJSONObject("userData").getInt("noPayNum");
						myUseNum = result.getJSONObject("userData").getInt("canUse");
						mMyReceiveNum = result.getJSONObject("userData").getInt("waitGet");
						// Hands the counter, row and label updates over to ThreadUtils.post as one
						// runnable, so they change together.
						ThreadUtils.post(new Runnable() {
							@Override
							public void run() {
								mPayPage = page + 1;
								if (isRefresh) {
									mPayAdapter.setNewData(null);
								}
								mPayAdapter.addData(orderListBeans);
								if (orderListBeans.size() < pageSize) {
									mPayAdapter.loadMoreEnd(true);
								} else {
									mPayAdapter.loadMoreComplete();
								}
								mPayIndicatorTv.setText(String.format(getString(R.string.text_order_indicator_pay), myPayNum));
								mUseIndicatorTv.setText(String.format(getString(R.string.text_order_indicator_use), myUseNum));
								mReceiveIndicatorTv.setText(String.format(getString(R.string.text_order_indicator_receive), mMyReceiveNum));
								mPayStatusViewHelper.showContent();
								mPayRefreshLayout.finishRefresh();
							}
						});
					}

					@Override
					public void onFailOrCatchException() {
						com.blankj.utilcode.util.ThreadUtils.runOnUiThread(() -> {
							if (isRefresh) {
								mPayStatusViewHelper.showError();
								mPayRefreshLayout.finishRefresh(false);
							} else {
								mPayAdapter.loadMoreFail();
							}
						});
					}
				});
			}
		});
	}

	/**
	 * Loader for the use tab, sending orderStatus 3; same flow as the pay tab.
	 */
	private void refreshUseData(boolean isRefresh) {
		final int page = isRefresh ? 1 : mUsePage;
		ThreadUtils.executeCached(new Runnable() {
			@Override
			public void run() {
				Map<String, String> params = new HashMap<>();
				params.put("pageSize", String.valueOf(pageSize));
				params.put("pageNum", String.valueOf(page));
				params.put("orderStatus", String.valueOf(3));
				params.put("searchBodys", searchText);
				NetUtil.handleResultWithException("https://api.example/MDD_API/DSP_API/dxOrder/getMyOrder", params, new SimpleHandleResultCallback(OrderActivity.this) {
					@Override
					public void onSuccess(String response) throws Exception {
						final List<OrderList> orderListBeans = NetUtil.analyzeList(result.getString("data"), OrderList.class);
						myPayNum = result.getJSONObject("userData").getInt("noPayNum");
						myUseNum = result.getJSONObject("userData").getInt("canUse");
						mMyReceiveNum = result.getJSONObject("userData").getInt("waitGet");
						ThreadUtils.post(new Runnable() {
							@Override
							public void run() {
								mUsePage = page + 1;
								if (isRefresh) {
									mUseAdapter.setNewData(null);
								}
								mUseAdapter.addData(orderListBeans);
								if (orderListBeans.size() < pageSize) {
									mUseAdapter.loadMoreEnd(true);
								} else {
									mUseAdapter.loadMoreComplete();
								}
								mPayIndicatorTv.setText(String.format(getString(R.string.text_order_indicator_pay), myPayNum));
								mUseIndicatorTv.setText(String.format(getString(R.string.text_order_indicator_use), myUseNum));
								mReceiveIndicatorTv.setText(String.format(getString(R.string.text_order_indicator_receive), mMyReceiveNum));
								mUseStatusViewHelper.showContent();
								mUseRefreshLayout.finishRefresh();
							}
						});
					}

					@Override
					public void onFailOrCatchException() {
						com.blankj.utilcode.util.ThreadUtils.runOnUiThread(() -> {
							if (isRefresh) {
								mUseStatusViewHelper.showError();
								mUseRefreshLayout.finishRefresh(false);
							} else {
								mUseAdapter.loadMoreFail();
							}
						});
					}
				});
			}
		});
	}

	/**
	 * Loader for the receive tab, sending orderStatus 6; same flow as the pay tab.
	 */
	private void refreshReceiveData(boolean isRefresh) {
		final int page = isRefresh ? 1 : mReceivePage;
		ThreadUtils.executeCached(new Runnable() {
			@Override
			public void run() {
				Map<String, String> params = new HashMap<>();
				params.put("pageSize", String.valueOf(pageSize));
				params.put("pageNum", String.valueOf(page));
				params.put("orderStatus", String.valueOf(6));
				params.put("searchBodys", searchText);
				NetUtil.handleResultWithException("https://api.example/MDD_API/DSP_API/dxOrder/getMyOrder", params, new SimpleHandleResultCallback(OrderActivity.this) {
					@Override
					public void onSuccess(String response) throws Exception {
						final List<OrderList> orderListBeans = NetUtil.analyzeList(result.getString("data"), OrderList.class);
						myPayNum = result.getJSONObject("userData").getInt("noPayNum");
						myUseNum = result.getJSONObject("userData").getInt("canUse");
						mMyReceiveNum = result.getJSONObject("userData").getInt("waitGet");
						ThreadUtils.post(new Runnable() {
							@Override
							public void run() {
								mReceivePage = page + 1;
								if (isRefresh) {
									mReceiveAdapter.setNewData(null);
								}
								mReceiveAdapter.addData(orderListBeans);
								if (orderListBeans.size() < pageSize) {
									mReceiveAdapter.loadMoreEnd(true);
								} else {
									mReceiveAdapter.loadMoreComplete();
								}
								mPayIndicatorTv.setText(String.format(getString(R.string.text_order_indicator_pay), myPayNum));
								mUseIndicatorTv.setText(String.format(getString(R.string.text_order_indicator_use), myUseNum));
								mReceiveIndicatorTv.setText(String.format(getString(R.string.text_order_indicator_receive), mMyReceiveNum));
								mReceiveStatusViewHelper.showContent();
								mReceiveRefreshLayout.finishRefresh();
							}
						});
					}

					@Override
					public void onFailOrCatchException() {
						com.blankj.utilcode.util.ThreadUtils.runOnUiThread(() -> {
							if (isRefresh) {
								mReceiveStatusViewHelper.showError();
								mReceiveRefreshLayout.finishRefresh(false);
							} else {
								mReceiveAdapter.loadMoreFail();
							}
						});
					}
				});
			}
		});
	}

	/**
	 * Loader for the sale tab, sending orderStatus 4. Unlike the others, it also marks each order
	 * with whether all its group-buy uses are refunded before the rows are added.
	 */
	private void refreshSaleData(boolean isRefresh) {
		final int page = isRefresh ? 1 : mSalePage;
		ThreadUtils.executeCached(new Runnable() {
			@Override
			public void run() {
				Map<String, String> params = new HashMap<>();
				params.put("pageSize", String.valueOf(pageSize));
				params.put("pageNum", String.valueOf(page));
				params.put("orderStatus", String.valueOf(4));
				params.put("searchBodys", searchText);
				NetUtil.handleResultWithException("https://api.example/MDD_API/DSP_API/dxOrder/getMyOrder", params, new SimpleHandleResultCallback(OrderActivity.this) {
					@Override
					public void onSuccess(String response) throws Exception {
						final List<OrderList> orderListBeans = NetUtil.analyzeList(result.getString("data"), OrderList.class);
						myPayNum = result.getJSONObject("userData").getInt("noPayNum");
						myUseNum = result.getJSONObject("userData").getInt("canUse");
						mMyReceiveNum = result.getJSONObject("userData").getInt("waitGet");
						// Done while still in the callback, before the UI runnable, so every row
						// already has its flag when the adapter binds it.
						for(OrderList orderList:orderListBeans){
							boolean isRefundAll = true;
							// An order with no use list counts as refunded in full.
							if (orderList.getBmsDxOrder().getBmsDxGroupBuyUse() != null) {
								for (OrderList.BmsDxOrderBean.BmsDxGroupBuyUseBean bmsDxGroupBuyUseBean : orderList.getBmsDxOrder().getBmsDxGroupBuyUse()) {
									// Any single use with status 0 clears the flag. Example:
									// statuses [1, 0] give false, [1, 1] give true, and an empty
									// list gives true.
									if (bmsDxGroupBuyUseBean.getStatus() == 0) {
										isRefundAll = false;
										break;
									}
								}
							}
							orderList.getBmsDxOrder().setRefundAll(isRefundAll);
						}
						ThreadUtils.post(new Runnable() {
							@Override
							public void run() {
								mSalePage = page + 1;
								if (isRefresh) {
									mSaleAdapter.setNewData(null);
								}
								mSaleAdapter.addData(orderListBeans);
								if (orderListBeans.size() < pageSize) {
									mSaleAdapter.loadMoreEnd(true);
								} else {
									mSaleAdapter.loadMoreComplete();
								}
								mPayIndicatorTv.setText(String.format(getString(R.string.text_order_indicator_pay), myPayNum));
								mUseIndicatorTv.setText(String.format(getString(R.string.text_order_indicator_use), myUseNum));
								mReceiveIndicatorTv.setText(String.format(getString(R.string.text_order_indicator_receive), mMyReceiveNum));
								mSaleStatusViewHelper.showContent();
								mSaleRefreshLayout.finishRefresh();
							}
						});
					}

					@Override
					public void onFailOrCatchException() {
						com.blankj.utilcode.util.ThreadUtils.runOnUiThread(() -> {
							if (isRefresh) {
								mSaleStatusViewHelper.showError();
								mSaleRefreshLayout.finishRefresh(false);
							} else {
								mSaleAdapter.loadMoreFail();
							}
						});
					}
				});
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 0x0BE0 is handled: result 0x0BE1 deletes and 0x0BE2 cancels the order whose
		// id comes back in the orderId extra, with 0 as the fallback id. Other codes are ignored.
		switch (requestCode) {
			case 0x0BE0:
				switch (resultCode) {
					case 0x0BE1:
						deleteOrder(data.getLongExtra("orderId", 0));
						break;
					case 0x0BE2:
						cancelOrder(data.getLongExtra("orderId", 0));
						break;
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected boolean isRegisterEventBus() {
		return true;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(MessageEvent event) {
		switch (event.getType()) {
			case MessageEvent.EVENT_TYPE_UPDATE_ORDER:
				refreshData();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onDestroy() {
		// Taking the adapters off gives back every row, which stops the rows' pay countdowns.
		for (RecyclerView rv : new RecyclerView[]{mAllRv, mPayRv, mUseRv, mReceiveRv, mSaleRv}) {
			rv.setAdapter(null);
		}
		super.onDestroy();
	}

	/**
	 * Opens this screen with no extras; the list starts with no search and every tab at page 1.
	 */
	public static void start(Context context) {
		Intent starter = new Intent(context, OrderActivity.class);
		context.startActivity(starter);
	}
}
