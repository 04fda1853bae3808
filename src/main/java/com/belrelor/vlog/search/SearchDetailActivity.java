/*
 * Shows the results for one search query across three search types: video, business and group buy.
 * Each type lives in its own fragment under lyt_content, tagged with its type number. The query
 * text and the starting type come from the intent extras that start() writes. Tapping the type
 * label opens a popup with three rows, where row 1 is the current type and rows 2 and 3 are the
 * other two. Picking a row runs toggleType, which swaps the visible fragment through choice and
 * then relabels the rows with buildTypeSelect.
 */
package com.belrelor.vlog.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.belrelor.vlog.R;
import com.belrelor.vlog.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class SearchDetailActivity extends BaseActivity implements View.OnClickListener{

    /**
     * start() passes this request code to startActivityForResult, so the caller can match the
     * RESULT_OK sent when the query text is tapped.
     */
    public final static int REQUEST_CODE_SEARCH = 5200;

    /**
     * These ids are the keys of mTypeMap and the tags on the popup rows, and their string form is
     * the fragment tag used in choice.
     */
    public final static int SEARCH_TYPE_VIDEO = 1;
    public final static int SEARCH_TYPE_BUSINESS = 2;
    public final static int SEARCH_TYPE_GROUPBUY = 3;

    private int mSearchType;
    private Map<Integer, String> mTypeMap;

    private TextView mSearchTypeTv;
    private TextView mSearchType1Tv;
    private TextView mSearchType2Tv;
    private TextView mSearchType3Tv;

    private PopupWindow mTypePopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_detail);
        initPrepare();
        init();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    private void initPrepare(){
        mTypeMap = new HashMap<>();
        mTypeMap.put(SEARCH_TYPE_VIDEO, getString(R.string.text_search_detail_type_video));
        mTypeMap.put(SEARCH_TYPE_BUSINESS, getString(R.string.text_search_detail_type_business));
        mTypeMap.put(SEARCH_TYPE_GROUPBUY, getString(R.string.text_search_detail_type_groupbuy));
        // A missing extra gives business; a value outside 1 to 3 has no label in mTypeMap and
        // takes the default branch in choice.
        mSearchType = getIntent().getIntExtra("searchType", SEARCH_TYPE_BUSINESS);
    }

    private void init(){
        initType();
        TextView searchTv = v(R.id.tv_search, this);
        searchTv.setText(getIntent().getStringExtra("searchText"));

        // The current type is passed as the origin, so choice hides nothing else and only creates
        // or shows the starting fragment.
        choice(mSearchType);
    }

    private void initType(){
        v(R.id.lyt_search_type, this);
        mSearchTypeTv = v(R.id.tv_search_type);

        // The popup content is inflated without a parent, and each row's clicks go to this
        // activity's onClick.
        View typeView = getLayoutInflater().inflate(R.layout.view_popup_search_type, null);
        mSearchType1Tv = v(typeView, R.id.tv_search_type_1, this);
        mSearchType2Tv = v(typeView, R.id.tv_search_type_2, this);
        mSearchType3Tv = v(typeView, R.id.tv_search_type_3, this);

        buildTypeSelect();

        mTypePopupWindow = new PopupWindow(typeView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    /**
     * Row 1 always shows the current type; the other two entries fill rows 2 and 3 in the map's
     * iteration order, and index counts only the entries that are skipped. With current type 2,
     * types 1 and 3 land in rows 2 and 3.
     */
    private void buildTypeSelect(){
        mSearchTypeTv.setText(mTypeMap.get(mSearchType));
        mSearchType1Tv.setText(mTypeMap.get(mSearchType));
        // The tag holds the type id, which onClick reads back and passes to toggleType.
        mSearchType1Tv.setTag(mSearchType);
        int index = 1;
        for (Map.Entry<Integer, String> entry : mTypeMap.entrySet()) {
            if (entry.getKey() != mSearchType){
                if (index == 1){
                    mSearchType2Tv.setText(entry.getValue());
                    mSearchType2Tv.setTag(entry.getKey());
                }else if (index == 2){
                    mSearchType3Tv.setText(entry.getValue());
                    mSearchType3Tv.setTag(entry.getKey());
                }
                index++;
            }
        }
    }

    private void toggleType(int type){
        // Dismissing comes first, so the popup closes even when row 1, the current type, is picked
        // and nothing else changes.
        mTypePopupWindow.dismiss();
        if (mSearchType == type){
            return;
        }
        // The old type is kept because choice reads mSearchType as the type to show and needs the
        // old one to know what to hide.
        int originType = mSearchType;
        mSearchType = type;
        choice(originType);
        buildTypeSelect();
    }

    /**
     * Fragments are looked up by type tag, so each type's fragment is created once and later
     * switches only hide and show it, keeping the pages it has loaded. Committing with state loss
     * allowed lets a switch after the state is saved go through without throwing.
     */
    private void choice(int originType){
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment originFragment = fragmentManager.findFragmentByTag(String.valueOf(originType));
        if (originFragment != null){
            transaction.hide(originFragment);
        }
        Fragment showFragment = fragmentManager.findFragmentByTag(String.valueOf(mSearchType));
        if (showFragment == null){
            switch (mSearchType){
                case SEARCH_TYPE_VIDEO:
                    showFragment = SearchDetailVideoFragment.newInstance(getIntent().getStringExtra("searchText"));
                    break;
                case SEARCH_TYPE_BUSINESS:
                default:
                    showFragment = SearchDetailBusinessFragment.newInstance(getIntent().getStringExtra("searchText"));
                    break;
                case SEARCH_TYPE_GROUPBUY:
                    showFragment = SearchDetailGroupBuyFragment.newInstance(getIntent().getStringExtra("searchText"));
                    break;
            }
            transaction.add(R.id.lyt_content, showFragment, String.valueOf(mSearchType));
        }
        transaction.show(showFragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.lyt_search_type:                  //选择搜索类型
                // A y offset of minus the row's height puts the popup's top level with the top of
                // the type row instead of below it.
                mTypePopupWindow.showAsDropDown(v, 0, -v.getMeasuredHeight());
                break;
            case R.id.tv_search:                        //回退搜索页
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.tv_search_type_1:
            case R.id.tv_search_type_2:
            case R.id.tv_search_type_3:
                toggleType((int)v.getTag());
                break;
        }
    }

    /**
     * The caller's originType becomes the type shown first.
     */
    public static void start(Activity activity, String searchText, int originType){
        Intent intent = new Intent(activity, SearchDetailActivity.class);
        intent.putExtra("searchText", searchText);
        intent.putExtra("searchType", originType);
        activity.startActivityForResult(intent, REQUEST_CODE_SEARCH);
    }
}
