/*
 * A filter bar with four tabs (area, type, sort and extra filters) that each open a full-size
 * popup below the bar and turn the user's picks into request parameters. A tap on a tab first
 * calls the listener's onPrepareOpen, then opens that tab's popup 100 ms later. Each popup and its
 * adapters are built on first use and kept. Area, type and filter adapters hold a pending choice
 * and a confirmed one: confirm copies pending to confirmed and calls onRefreshData, and dismissing
 * restores pending from confirmed. Area and type lists come from the network, and getCommonParams
 * reads only the confirmed values.
 */
package com.belrelor.vlog.widget.groupbuy;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ClickUtils;
import com.britetix.util.ThreadUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrelor.common.adapter.GridItemDecoration;
import com.belrelor.common.helper.CommonViewHelper;
import com.belrelor.common.util.CommonMsgToast;
import com.belrelor.vlog.R;
import com.belrelor.vlog.adapter.GroupBuyFilterAreaLabelListAdapter;
import com.belrelor.vlog.adapter.GroupBuyFilterAreaListAdapter;
import com.belrelor.vlog.adapter.GroupBuyFilterFilterGridAdapter;
import com.belrelor.vlog.adapter.GroupBuyFilterSortListAdapter;
import com.belrelor.vlog.adapter.GroupBuyFilterTypeLabelListAdapter;
import com.belrelor.vlog.adapter.GroupBuyFilterTypeListAdapter;
import com.belrelor.vlog.entity.groupbuy.GroupBuyFilterAreaBean;
import com.belrelor.vlog.entity.groupbuy.GroupBuyFilterTypeBean;
import com.belrelor.vlog.impl.SimpleHandleResultCallback;
import com.belrelor.vlog.service.LocationJobService;
import com.belrelor.vlog.util.NetUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds one group of fields per tab: the tab container, its title or arrow views, its lazily built
 * popup and the adapters behind it. The adapter fields stay null until the matching popup is first
 * opened, so public methods check them before use.
 */
public class GroupBuyFilterView extends ConstraintLayout {

    private View mAreaLyt;
    private TextView mAreaTv;
    private ImageView mAreaIv;
    private GroupBuyFilterAreaListAdapter mAreaListAdapter;
    private GroupBuyFilterAreaLabelListAdapter mAreaLabelListAdapter;
    private PopupWindow mAreaPopupWindow;
    /**
     * Set to true by toggleArea when it has to load the list first, so the end of refreshArea
     * opens the popup. Set to false by refreshAreaWithChange, so a background reload does not pop
     * anything up.
     */
    private boolean mOpenAreaOnLoad;

    private View mTypeLyt;
    private TextView mTypeTv;
    private ImageView mTypeIv;
    private PopupWindow mTypePopupWindow;
    private GroupBuyFilterTypeListAdapter mTypeListAdapter;
    private GroupBuyFilterTypeLabelListAdapter mTypeLabelListAdapter;

    private View mSortLyt;
    private TextView mSortTv;
    private PopupWindow mSortPopupWindow;
    private GroupBuyFilterSortListAdapter mSortListAdapter;

    private View mFilterLyt;
    private ImageView mFilterIv;
    private PopupWindow mFilterPopupWindow;
    private GroupBuyFilterFilterGridAdapter mFilterGridAdapter;

    /**
     * May be null; each call site checks it before calling.
     */
    private OnLogicListener mOnLogicListener;

    public GroupBuyFilterView(Context context) {
        this(context, null);
    }

    public GroupBuyFilterView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public GroupBuyFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated into this view before initView, because initView looks up the tab
        // views with findViewById.
        inflate(context, R.layout.view_group_buy_more_filter, this);
        initView();
    }

    private void initView() {
        // The four tab containers are gathered so one debounced click handler can serve all of
        // them.
        List<View> bindView = new ArrayList<>();
        bindView.add(mAreaLyt = findViewById(R.id.lyt_area));
        mAreaTv = findViewById(R.id.tv_area);
        mAreaIv = findViewById(R.id.iv_area);

        bindView.add(mTypeLyt = findViewById(R.id.lyt_type));
        mTypeTv = findViewById(R.id.tv_type);
        mTypeIv = findViewById(R.id.iv_type);

        bindView.add(mSortLyt = findViewById(R.id.lyt_sort));
        mSortTv = findViewById(R.id.tv_sort);

        bindView.add(mFilterLyt = findViewById(R.id.lyt_filter));
        mFilterIv = findViewById(R.id.iv_filter);

        // Global debouncing from the utilcode library is shared by all views that use it, so a
        // second tap within 500 ms on any tab is dropped, not just on the same one.
        ClickUtils.applyGlobalDebouncing(bindView.toArray(new View[0]), 500L, view -> {
            // Each branch has the same shape: tell the listener first, then open the popup after
            // 100 ms. This gives whatever onPrepareOpen changes a moment to settle before the
            // popup is placed.
            switch (view.getId()) {
                case R.id.lyt_area: {
                    if (mOnLogicListener != null) {
                        mOnLogicListener.onPrepareOpen();
                    }
                    ThreadUtils.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            toggleArea();
                        }
                    }, 100);
                    break;
                }
                case R.id.lyt_type: {
                    if (mOnLogicListener != null) {
                        mOnLogicListener.onPrepareOpen();
                    }
                    ThreadUtils.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            toggleType();
                        }
                    }, 100);
                    break;
                }
                case R.id.lyt_sort: {
                    if (mOnLogicListener != null) {
                        mOnLogicListener.onPrepareOpen();
                    }
                    ThreadUtils.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            toggleSort();
                        }
                    }, 100);
                    break;
                }
                case R.id.lyt_filter: {
                    if (mOnLogicListener != null) {
                        mOnLogicListener.onPrepareOpen();
                    }
                    ThreadUtils.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            toggleFilter();
                        }
                    }, 100);
                    break;
                }
            }
        });
    }

    //region Area
    final void toggleArea() {
        // initArea must run first because the adapter and popup used below are created there.
        initArea();
        // An empty city list means nothing has loaded yet, or the last load returned nothing. The
        // popup is then opened from refreshArea's finishing step instead of here.
        if (mAreaListAdapter.getData().size() == 0) {
            mOpenAreaOnLoad = true;
            refreshArea();
        } else {
            CommonViewHelper.showAsDropDownMatchPopupWindow(mAreaPopupWindow, this);
        }
        // If the popup is still waiting for data, this shows the closed state from the confirmed
        // selection until the load opens it.
        selectedArea();
    }

    private void initArea() {
        // The popup is built only once. Later openings reuse it, so the adapters keep their
        // selections between openings.
        if (mAreaPopupWindow == null) {
            View contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_popup_group_buy_more_type, null);
            // A tap that reaches the content root, outside the lists and buttons, closes the
            // popup. The dismiss listener then throws away unconfirmed picks.
            contentView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAreaPopupWindow.dismiss();
                }
            });

            // rv
            RecyclerView rvType = contentView.findViewById(R.id.rv_type);
            rvType.setLayoutManager(new LinearLayoutManager(getContext()));
            // The adapter starts with null data, which BaseQuickAdapter treats as an empty list.
            // That is why getData().size() is 0 before the first load.
            mAreaListAdapter = new GroupBuyFilterAreaListAdapter(null);
            mAreaListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Left list of cities. Only when choice reports true is the area pick cleared
                    // to -1 and the right list replaced with that city's business areas.
                    if (mAreaListAdapter.choice(position)) {
                        mAreaLabelListAdapter.setChoiceIndex(-1);
                        mAreaLabelListAdapter.setNewData(mAreaListAdapter.getItem(position).getBmsBusinessAreas());
                    }
                }
            });
            rvType.setAdapter(mAreaListAdapter);

            RecyclerView rvLabel = contentView.findViewById(R.id.rv_label);
            rvLabel.setLayoutManager(new LinearLayoutManager(getContext()));
            mAreaLabelListAdapter = new GroupBuyFilterAreaLabelListAdapter(null);
            mAreaLabelListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Picking an area changes only the pending choice. Nothing is sent until
                    // confirm.
                    mAreaLabelListAdapter.choice(position);
                }
            });
            rvLabel.setAdapter(mAreaLabelListAdapter);

            contentView.findViewById(R.id.tv_reset).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without this guard, getItem(0) on an empty list would give null and
                    // getBmsBusinessAreas would fail. Reset goes back to the first city with no
                    // area picked.
                    if (mAreaListAdapter.getData().size() == 0) return;
                    mAreaListAdapter.choice(0);
                    mAreaLabelListAdapter.setChoiceIndex(-1);
                    mAreaLabelListAdapter.setNewData(mAreaListAdapter.getItem(0).getBmsBusinessAreas());
                }
            });
            contentView.findViewById(R.id.tv_confirm).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The pending city becomes confirmed only when its index points at a real
                    // item. BaseQuickAdapter.getItem returns null for an index outside the list.
                    int typeChoiceIndex = mAreaListAdapter.getIndex();
                    GroupBuyFilterAreaBean areaBeanEntity = mAreaListAdapter.getItem(typeChoiceIndex);
                    if (areaBeanEntity != null) {
                        mAreaListAdapter.setConfirmIndex(typeChoiceIndex);
                    }

                    // The area index may be -1, which getItem maps to null. The branches below
                    // handle that case first.
                    int labelChoiceIndex = mAreaLabelListAdapter.getChoiceIndex();
                    GroupBuyFilterAreaBean.BmsBusinessAreasBean areaBean = mAreaLabelListAdapter.getItem(labelChoiceIndex);

                    // The title has three cases. With no area it shows the default label. Index 0
                    // is the unlimited entry that refreshArea puts first, so the tab shows the
                    // city name. Any other index shows the area's own name; for example, areas
                    // [unlimited, A, B] with index 2 give "B".
                    if (labelChoiceIndex == -1) {
                        mAreaTv.setText(getContext().getString(R.string.label_group_buy_more_area));
                    } else if (labelChoiceIndex == 0 && areaBeanEntity != null) {
                        mAreaTv.setText(areaBeanEntity.getAddrCity());
                    } else if (areaBean != null) {
                        mAreaTv.setText(areaBean.getAreaName());
                    }
                    // The confirmed area index is stored even when it is -1. selectedArea and
                    // getCommonParams treat -1 as "no area filter".
                    mAreaLabelListAdapter.setConfirmIndex(labelChoiceIndex);
                    // Dismissing first runs the dismiss listener before the callback.
                    // onRefreshData is therefore called after both confirmed indices have been
                    // written.
                    mAreaPopupWindow.dismiss();
                    if (mOnLogicListener != null) {
                        mOnLogicListener.onRefreshData();
                    }
                }
            });

            // A focusable popup the size of the screen. It takes back presses and outside touches.
            // With clipping off it may extend past the screen edges, so it can cover everything
            // below the bar.
            mAreaPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            mAreaPopupWindow.setClippingEnabled(false);
            mAreaPopupWindow.setAnimationStyle(R.style.expand_shrink_anim);
            // Runs however the popup closes: confirm, background tap or back. Pending picks are
            // rolled back to the confirmed ones. For example, with city 1 and area 2 confirmed, a
            // user who taps city 3 and backs out gets city 1 again, its areas reloaded and area 2
            // picked.
            mAreaPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (mAreaListAdapter.choice(mAreaListAdapter.getConfirmIndex())) {
                        mAreaLabelListAdapter.setNewData(mAreaListAdapter.getItem(mAreaListAdapter.getConfirmIndex()).getBmsBusinessAreas());
                    }
                    mAreaLabelListAdapter.choice(mAreaLabelListAdapter.getConfirmIndex());

                    selectedArea();
                }
            });
        }
    }

    /**
     * There are three arrow states. Open uses the plain arrow on a selected tab. Closed with an
     * area confirmed uses the selected down arrow. Otherwise the tab is not selected.
     */
    private void selectedArea() {
        if (mAreaPopupWindow.isShowing()) {
            mAreaIv.setImageResource(R.drawable.ic_group_buy_more_arrow);
            mAreaLyt.setSelected(true);
        } else if (mAreaLabelListAdapter.getConfirmIndex() != -1) {
            mAreaIv.setImageResource(R.mipmap.ic_group_buy_more_arrow_down_sel);
            mAreaLyt.setSelected(true);
        } else {
            mAreaIv.setImageResource(R.drawable.ic_group_buy_more_arrow);
            mAreaLyt.setSelected(false);
        }
    }

    /**
     * The request goes through ThreadUtils.executeCached. Adapter changes are posted with
     * ThreadUtils.post instead of being made in the callback.
     */
    private void refreshArea() {
        ThreadUtils.executeCached(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                // The request carries only the shared location parameters from LocationJobService.
                params.putAll(LocationJobService.getCommonParams());

                NetUtil.handleResultWithException("https://api.example/MDD_API/DSP_API/area/findAllArea", params, new SimpleHandleResultCallback(getContext()) {
                    @Override
                    public void onSuccess(String response) throws Exception {
                        // result is a member of the callback base class; its data entry is parsed
                        // as a list of cities.
                        List<GroupBuyFilterAreaBean> beanList = NetUtil.analyzeList(result.getString("data"), GroupBuyFilterAreaBean.class);
                        // Each city gets an extra entry at the head of its area list, labelled
                        // unlimited and with no id set. This is why area index 0 stands for "whole
                        // city" in the confirm handler and in getCommonParams.
                        for (GroupBuyFilterAreaBean bean : beanList) {
                            GroupBuyFilterAreaBean.BmsBusinessAreasBean allAreaBean = new GroupBuyFilterAreaBean.BmsBusinessAreasBean();
                            allAreaBean.setAreaName(getContext().getString(R.string.unlimited));
                            bean.getBmsBusinessAreas().add(0, allAreaBean);
                        }

                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                // Replacing the data does not touch the pending or confirmed
                                // indices. The right list starts with the first city's areas; an
                                // empty result leaves it as it was.
                                mAreaListAdapter.setNewData(beanList);
                                if (beanList.size() > 0) {
                                    mAreaLabelListAdapter.setNewData(beanList.get(0).getBmsBusinessAreas());
                                }
                            }
                        });
                    }

                    @Override
                    public void onFinally() {
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                // Runs on success and on failure alike. An empty list after the
                                // request shows a toast instead of an empty popup. Toast and popup
                                // appear only when a tap asked for them, and the popup only if this
                                // bar is still on screen.
                                if (!mOpenAreaOnLoad) return;
                                if (mAreaListAdapter.getData().size() == 0) {
                                    CommonMsgToast.showShort(getContext().getString(R.string.tips_group_buy_more_area_null));
                                } else if (isShown()) {
                                    CommonViewHelper.showAsDropDownMatchPopupWindow(mAreaPopupWindow, GroupBuyFilterView.this);
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Does nothing until the area popup has been built. Otherwise it resets pending and confirmed
     * state to the first city with no area, resets the tab, and reloads without opening the popup.
     * Afterwards getCommonParams sends no businessCircles, because the confirmed area index is -1.
     */
    public void refreshAreaWithChange() {
        if (mAreaListAdapter == null || mAreaLabelListAdapter == null) return;
        mAreaListAdapter.choice(0);
        mAreaLabelListAdapter.choice(-1);

        mAreaListAdapter.setConfirmIndex(0);
        mAreaLabelListAdapter.setConfirmIndex(-1);

        mAreaTv.setText(getContext().getString(R.string.label_group_buy_more_area));
        mAreaIv.setImageResource(R.drawable.ic_group_buy_more_arrow);
        mAreaLyt.setSelected(false);

        mOpenAreaOnLoad = false;
        refreshArea();
    }
    //endregion

    //region Type
    final void toggleType() {
        // Unlike the area tab, this popup opens at once even when the list is empty. refreshType
        // fills it in when its response arrives.
        initType();
        if (mTypeListAdapter.getData().size() == 0) {
            refreshType();
        }
        CommonViewHelper.showAsDropDownMatchPopupWindow(mTypePopupWindow, this);
        selectedType();
    }

    /**
     * Built once and reused, just like the area popup. Type labels are multi-select, kept as a
     * choice list in the label adapter instead of one index.
     */
    private void initType() {
        if (mTypePopupWindow == null) {
            View contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_popup_group_buy_more_type, null);
            contentView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mTypePopupWindow.dismiss();
                }
            });

            // rv
            RecyclerView rvType = contentView.findViewById(R.id.rv_type);
            rvType.setLayoutManager(new LinearLayoutManager(getContext()));
            mTypeListAdapter = new GroupBuyFilterTypeListAdapter(null);
            mTypeListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // A new type clears every label pick and shows that type's label list.
                    if (mTypeListAdapter.choice(position)) {
                        mTypeLabelListAdapter.getChoiceList().clear();
                        mTypeLabelListAdapter.setNewData(mTypeListAdapter.getItem(position).getBmsBusinessLabelList());
                    }
                }
            });
            rvType.setAdapter(mTypeListAdapter);

            RecyclerView rvLabel = contentView.findViewById(R.id.rv_label);
            rvLabel.setLayoutManager(new LinearLayoutManager(getContext()));
            mTypeLabelListAdapter = new GroupBuyFilterTypeLabelListAdapter(null);
            mTypeLabelListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    mTypeLabelListAdapter.choice(position);
                }
            });
            rvLabel.setAdapter(mTypeLabelListAdapter);

            contentView.findViewById(R.id.tv_reset).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reset selects entry 0, the "all types" entry, and empties the label list,
                    // since that entry carries no labels of its own.
                    mTypeListAdapter.choice(0);
                    mTypeLabelListAdapter.getChoiceList().clear();
                    mTypeLabelListAdapter.setNewData(null);
                }
            });
            contentView.findViewById(R.id.tv_confirm).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If the pending index has no item, for example while the list is still
                    // loading, confirm returns early and the popup stays open.
                    int handleIndex = mTypeListAdapter.getIndex();
                    GroupBuyFilterTypeBean typeBean = mTypeListAdapter.getItem(handleIndex);
                    if (typeBean == null) return;

                    mTypeListAdapter.setConfirmIndex(handleIndex);
                    mTypeTv.setText(typeBean.getTypeName());

                    // Label picks are committed with updateConfirmList. getCommonParams later
                    // reads them back through getConfirmList.
                    mTypeLabelListAdapter.updateConfirmList();
                    mTypePopupWindow.dismiss();
                    if (mOnLogicListener != null) {
                        mOnLogicListener.onRefreshData();
                    }
                }
            });

            mTypePopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            mTypePopupWindow.setClippingEnabled(false);
            mTypePopupWindow.setAnimationStyle(R.style.expand_shrink_anim);
            // Any dismissal rolls the type back to the confirmed one. Labels are reloaded only if
            // that changed the type, then updateChoiceList is called on the label adapter.
            mTypePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (mTypeListAdapter.choice(mTypeListAdapter.getConfirmIndex())) {
                        mTypeLabelListAdapter.setNewData(mTypeListAdapter.getItem(mTypeListAdapter.getConfirmIndex()).getBmsBusinessLabelList());
                    }
                    mTypeLabelListAdapter.updateChoiceList();

                    selectedType();
                }
            });
        }
    }

    /**
     * Confirmed index 0 is the "all types" entry inserted by refreshType. It counts as no type
     * filter, so the tab is not highlighted for it.
     */
    private void selectedType() {
        if (mTypePopupWindow.isShowing()) {
            mTypeIv.setImageResource(R.drawable.ic_group_buy_more_arrow);
            mTypeLyt.setSelected(true);
        } else if (mTypeListAdapter.getConfirmIndex() != 0) {
            mTypeIv.setImageResource(R.mipmap.ic_group_buy_more_arrow_down_sel);
            mTypeLyt.setSelected(true);
        } else {
            mTypeIv.setImageResource(R.drawable.ic_group_buy_more_arrow);
            mTypeLyt.setSelected(false);
        }
    }

    /**
     * Same threading pattern as refreshArea. There is no finishing step here: a failed load just
     * leaves the list empty, and the next toggleType tries again because the size is still 0.
     */
    private void refreshType() {
        ThreadUtils.executeCached(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("pageNum", "1");
                params.put("pageSize", "100");
                // The common parameters are added after the paging values. A common parameter with
                // the key pageNum or pageSize would replace them.
                params.putAll(LocationJobService.getCommonParams());

                NetUtil.handleResultWithException("https://api.example/MDD_API/DSP_API/businessType/getBusinessTypeAndLabel", params, new SimpleHandleResultCallback(getContext()) {
                    @Override
                    public void onSuccess(String response) throws Exception {
                        List<GroupBuyFilterTypeBean> beanList = NetUtil.analyzeList(result.getString("data"), GroupBuyFilterTypeBean.class);
                        // An "all types" entry is put at index 0 with only a name set. Index 0 is
                        // what reset selects and what selectedType and getCommonParams treat as
                        // unfiltered.
                        GroupBuyFilterTypeBean allTypeBean = new GroupBuyFilterTypeBean();
                        allTypeBean.setTypeName(getContext().getString(R.string.label_group_buy_more_type));
                        beanList.add(0, allTypeBean);

                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                mTypeListAdapter.setNewData(beanList);
                            }
                        });
                    }
                });
            }
        });
    }
    //endregion

    //region Sort
    final void toggleSort() {
        // The tab is marked selected before the popup opens. The popup's dismiss listener clears
        // it.
        mSortLyt.setSelected(true);
        initSort();
        CommonViewHelper.showAsDropDownMatchPopupWindow(mSortPopupWindow, this);
    }

    private void initSort() {
        if (mSortPopupWindow == null) {
            View contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_popup_group_buy_more_sort, null);
            contentView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSortPopupWindow.dismiss();
                }
            });

            RecyclerView rvSort = contentView.findViewById(R.id.rv_sort);
            rvSort.setLayoutManager(new LinearLayoutManager(getContext()));
            // Six fixed sort labels. A position plus one becomes sortRule in getCommonParams; for
            // example, position 3 gives "4", which isDistanceSort checks for.
            List<String> sortList = new ArrayList<>();
            sortList.add(getContext().getString(R.string.label_group_buy_more_sort_1));
            sortList.add(getContext().getString(R.string.label_group_buy_more_sort_2));
            sortList.add(getContext().getString(R.string.label_group_buy_more_sort_3));
            sortList.add(getContext().getString(R.string.label_group_buy_more_sort_4));
            sortList.add(getContext().getString(R.string.label_group_buy_more_sort_5));
            sortList.add(getContext().getString(R.string.label_group_buy_more_sort_6));
            mSortListAdapter = new GroupBuyFilterSortListAdapter(sortList);
            mSortListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Sorting has no confirm button. A tap picks the rule, closes the popup,
                    // retitles the tab and asks for a refresh in one step.
                    mSortListAdapter.choice(position);
                    mSortPopupWindow.dismiss();
                    mSortTv.setText(mSortListAdapter.getItem(position));
                    if (mOnLogicListener != null) {
                        mOnLogicListener.onRefreshData();
                    }
                }
            });
            rvSort.setAdapter(mSortListAdapter);

            mSortPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            mSortPopupWindow.setClippingEnabled(false);
            mSortPopupWindow.setAnimationStyle(R.style.expand_shrink_anim);
            mSortPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mSortLyt.setSelected(false);
                }
            });
        }
    }
    //endregion

    //region Filter
    final void toggleFilter() {
        // updateList and a full notifyDataSetChanged run before the popup opens, so the grid is
        // redrawn from the adapter's current lists each time.
        initFilter();
        mFilterGridAdapter.updateList();
        mFilterGridAdapter.notifyDataSetChanged();
        CommonViewHelper.showAsDropDownMatchPopupWindow(mFilterPopupWindow, this);
        selectedFilter();
    }

    private void initFilter() {
        if (mFilterPopupWindow == null) {
            View contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_popup_group_buy_more_filter, null);
            contentView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mFilterPopupWindow.dismiss();
                }
            });

            RecyclerView rvSort = contentView.findViewById(R.id.rv_sort);
            // Four columns with four options gives one row of cells. The spacing comes from a
            // dimension resource.
            rvSort.setLayoutManager(new GridLayoutManager(getContext(), 4));
            rvSort.addItemDecoration(new GridItemDecoration(getResources().getDimensionPixelSize(R.dimen.xxhdpi_11dp)));
            // The positions here matter. 0 is the unlimited option, and 1, 2 and 3 become the
            // isExclusive, isTimeLimit and isLessthanFive flags in getCommonParams.
            List<String> filterList = new ArrayList<>();
            filterList.add(getContext().getString(R.string.text_group_buy_more_filter_unlimit));
            filterList.add(getContext().getString(R.string.text_group_buy_more_filter_exclusive));
            filterList.add(getContext().getString(R.string.text_group_buy_more_filter_timelimit));
            filterList.add(getContext().getString(R.string.text_group_buy_more_filter_lessthanfive));
            mFilterGridAdapter = new GroupBuyFilterFilterGridAdapter(filterList);
            mFilterGridAdapter.initType(0);
            mFilterGridAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    mFilterGridAdapter.choice(position);
                }
            });
            rvSort.setAdapter(mFilterGridAdapter);

            contentView.findViewById(R.id.tv_reset).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reset changes only the pending grid choice. Confirm is still needed for it
                    // to count.
                    mFilterGridAdapter.choice(0);
                }
            });
            contentView.findViewById(R.id.tv_confirm).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Commits the pending grid choices, then closes the popup and asks for a
                    // refresh.
                    mFilterGridAdapter.updateConfirmList();
                    mFilterPopupWindow.dismiss();
                    if (mOnLogicListener != null) {
                        mOnLogicListener.onRefreshData();
                    }
                }
            });

            mFilterPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            mFilterPopupWindow.setClippingEnabled(false);
            mFilterPopupWindow.setAnimationStyle(R.style.expand_shrink_anim);
            mFilterPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // updateList runs on every dismissal, before the arrow is updated from the
                    // confirmed list.
                    mFilterGridAdapter.updateList();
                    selectedFilter();
                }
            });
        }
    }

    /**
     * The tab is highlighted while closed only when the confirmed list does not contain 0, the
     * unlimited option. For example, a confirmed list of [1, 3] highlights it.
     */
    private void selectedFilter() {
        if (mFilterPopupWindow.isShowing()) {
            mFilterIv.setImageResource(R.drawable.ic_group_buy_more_arrow);
            mFilterLyt.setSelected(true);
        } else if (!mFilterGridAdapter.getConfirmList().contains(0)) {
            mFilterIv.setImageResource(R.mipmap.ic_group_buy_more_arrow_down_sel);
            mFilterLyt.setSelected(true);
        } else {
            mFilterIv.setImageResource(R.drawable.ic_group_buy_more_arrow);
            mFilterLyt.setSelected(false);
        }
    }
    //endregion

    //region Public Method
    public boolean isDistanceSort() {
        // False until the sort popup has been built. True when the fourth sort entry (index 3) is
        // picked, since index plus one is compared with "4".
        return mSortListAdapter != null && String.valueOf(mSortListAdapter.getIndex() + 1).equals("4");
    }

    /**
     * Reads confirmed state only. A tab whose popup was never built adds nothing, except sortRule,
     * which falls back to "1".
     */
    public Map<String, String> getCommonParams() {
        Map<String, String> params = new HashMap<>();
        // Area data is sent only when an area entry is confirmed. The city fields come from the
        // confirmed city.
        if (mAreaLabelListAdapter != null && mAreaLabelListAdapter.getConfirmIndex() != -1) {
            JSONObject areaObj = new JSONObject();
            try {
                areaObj.put("addrParentCity", mAreaListAdapter.getItem(mAreaListAdapter.getConfirmIndex()).getAddrParentCity());
                areaObj.put("addCity", mAreaListAdapter.getItem(mAreaListAdapter.getConfirmIndex()).getAddrCity());

                // cirId is added only for an area whose id is not 0, as a one-element array
                // holding the id as a string. For example, id 57 gives "cirId":["57"]. If an
                // exception occurs, businessCircles is still sent with whatever fields were added
                // before it.
                if (mAreaLabelListAdapter.getItem(mAreaLabelListAdapter.getConfirmIndex()).getId() != 0) {
                    JSONArray paramsJa = new JSONArray();
                    paramsJa.put(String.valueOf(mAreaLabelListAdapter.getItem(mAreaLabelListAdapter.getConfirmIndex()).getId()));
                    areaObj.put("cirId", paramsJa);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            params.put("businessCircles", areaObj.toString());
        }

        // Type data is skipped for the "all types" entry at index 0. Here the put happens inside
        // the try, so an exception leaves typeAndLabel out completely.
        if (mTypeListAdapter != null && mTypeListAdapter.getConfirmIndex() != 0) {
            try {
                JSONArray paramsJa = new JSONArray();

                JSONObject paramsJo = new JSONObject();
                paramsJo.put("typeId", mTypeListAdapter.getItem(mTypeListAdapter.getConfirmIndex()).getId());

                JSONArray labelIds = new JSONArray();
                // Each confirmed label index is turned into that label's id. With no labels
                // confirmed, labelIds is sent as an empty array.
                for (int handleIndex : mTypeLabelListAdapter.getConfirmList()) {
                    labelIds.put(mTypeLabelListAdapter.getItem(handleIndex).getId());
                }
                paramsJo.put("labelIds", labelIds);

                // The single type object is wrapped in an array before being sent.
                paramsJa.put(paramsJo);

                params.put("typeAndLabel", paramsJa.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Sort positions 0 to 5 map to rules "1" to "6".
        params.put("sortRule", mSortListAdapter != null ? String.valueOf(mSortListAdapter.getIndex() + 1) : "1");

        // Each flag is added only when its option is confirmed. Unset flags are left out rather
        // than sent as 0.
        if (mFilterGridAdapter != null) {
            if (mFilterGridAdapter.getConfirmList().contains(1)) {
                params.put("isExclusive", "1");
            }
            if (mFilterGridAdapter.getConfirmList().contains(2)) {
                params.put("isTimeLimit", "1");
            }
            if (mFilterGridAdapter.getConfirmList().contains(3)) {
                params.put("isLessthanFive", "1");
            }
        }

        return params;
    }

    /**
     * Can be called at any time; passing null stops the callbacks.
     */
    public void setOnLogicListener(OnLogicListener onLogicListener) {
        mOnLogicListener = onLogicListener;
    }
    //endregion

    public interface OnLogicListener {

        /**
         * Called when a tab is tapped, about 100 ms before its popup opens.
         */
        void onPrepareOpen();

        /**
         * Called after confirm in the area, type or filter popup, and after any sort pick.
         */
        void onRefreshData();
    }
}
