/*
 * Shows a group's members in two five-column grids, one for store staff and one for members. The
 * intent extras give the group and business ids; initStaticView builds both adapters and grids,
 * and then initTrendsView loads the member list once and splits it by role. After the split, each
 * adapter gets its list, each section title shows its count, and each grid is set to a fixed
 * height worked out from its row count.
 */
package com.belrelor.chatlib.core.view.activity;

import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;

import com.belrelor.chatlib.R;
import com.belrelor.chatlib.base.model.bean.Response;
import com.belrelor.chatlib.base.view.activity.BaseDataBindingActivity;
import com.belrelor.chatlib.core.model.bean.UserMember;
import com.belrelor.chatlib.core.view.adapter.ChatDetailUserMembersAdapter;
import com.belrelor.chatlib.core.view.widget.GridItemDecoration;
import com.belrelor.chatlib.core.viewmodel.ChatViewModel;
import com.belrelor.chatlib.databinding.ActivityChatMembersBinding;

import java.util.ArrayList;
import java.util.List;

public class ChatMembersActivity extends BaseDataBindingActivity<ActivityChatMembersBinding, ChatViewModel> {

    private ChatDetailUserMembersAdapter managerAdapter;
    private ChatDetailUserMembersAdapter membersAdapter;
    private int groupId;
    private int businessId;
    public static final String EXTRA_GROUP_ID = "EXTRA_GROUP_ID";
    public static final String EXTRA_BUSINESS_ID = "EXTRA_BUSINESS_ID";

    @Override
    protected void initIntentData(Intent intent) {
        // A missing extra falls back to 0, and that 0 is passed on unchanged to the member
        // request.
        groupId = getIntent().getIntExtra(EXTRA_GROUP_ID, 0);
        businessId = getIntent().getIntExtra(EXTRA_BUSINESS_ID, 0);
    }

    @Override
    protected void initStaticView() {
        // The span count of 5 must stay in step with the 5.0 divisor used for the grid heights in
        // initTrendsView. Both grids use the same item layout and the same 22dp/16dp decoration
        // spacing.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
        mBinding.rvManager.setLayoutManager(gridLayoutManager);
        managerAdapter = new ChatDetailUserMembersAdapter(R.layout.item_user_member);
        mBinding.rvManager.setAdapter(managerAdapter);
        mBinding.rvManager.addItemDecoration(new GridItemDecoration.Builder(this)
                .verSize(getResources().getDimensionPixelOffset(R.dimen.xxhdpi_22dp))
                .horSize(getResources().getDimensionPixelOffset(R.dimen.xxhdpi_16dp))
                .build());

        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(this, 5);
        mBinding.rvMembers.setLayoutManager(gridLayoutManager1);
        membersAdapter = new ChatDetailUserMembersAdapter(R.layout.item_user_member);
        mBinding.rvMembers.setAdapter(membersAdapter);
        mBinding.rvMembers.addItemDecoration(new GridItemDecoration.Builder(this)
                .verSize(getResources().getDimensionPixelOffset(R.dimen.xxhdpi_22dp))
                .horSize(getResources().getDimensionPixelOffset(R.dimen.xxhdpi_16dp))
                .build());
    }

    @Override
    protected void initTrendsView() {
        // Each time this LiveData emits, both lists are rebuilt from scratch, so earlier results
        // are replaced rather than appended.
        mViewModel.getGroupMembers(businessId, groupId, 1, this).observe(this, new Observer<Response<List<UserMember>>>() {
            @Override
            public void onChanged(Response<List<UserMember>> listResponse) {
                List<UserMember> manager = new ArrayList<>();
                List<UserMember> member = new ArrayList<>();
                // The role check is exact: roleId 1 goes to the member grid, and every other
                // roleId, including unknown ones, goes to the staff grid.
                for (UserMember userMember : listResponse.getData()) {
                    if (userMember.getRoleId() == 1) {
                        //会员
                        member.add(userMember);
                    } else {
                        manager.add(userMember);
                    }
                }

                // The counts shown in the titles come from the split lists, so they always match
                // what the adapters receive.
                mBinding.setManagerTitle("商家店员（" + manager.size() + "）");
                mBinding.setMemberTitle("会员（" + member.size() + "）");
                managerAdapter.setNewData(manager);
                membersAdapter.setNewData(member);
                int itemHeight = getResources().getDimensionPixelOffset(R.dimen.xxhdpi_82dp);

                // Each grid is sized by hand as rows times item height minus one 16dp offset. For
                // example, 7 staff gives ceil(7 / 5.0) = 2 rows, so the height is 2 × 82dp − 16dp.
                // requestLayout is then needed so the new height takes effect.
                mBinding.rvManager.getLayoutParams().height = (int) (Math.ceil(manager.size() / 5.0) * itemHeight) - getResources().getDimensionPixelOffset(R.dimen.xxhdpi_16dp);
                mBinding.rvManager.requestLayout();

                mBinding.rvMembers.getLayoutParams().height = (int) (Math.ceil(member.size() / 5.0) * itemHeight) - getResources().getDimensionPixelOffset(R.dimen.xxhdpi_16dp);
                mBinding.rvMembers.requestLayout();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_members;
    }

    @Override
    protected Class<ChatViewModel> getViewModelClass() {
        return ChatViewModel.class;
    }

    public static void start(Context context, int groupId, int businessId) {
        Intent starter = new Intent(context, ChatMembersActivity.class);
        starter.putExtra(EXTRA_GROUP_ID, groupId);
        starter.putExtra(EXTRA_BUSINESS_ID, businessId);
        context.startActivity(starter);
    }
}
