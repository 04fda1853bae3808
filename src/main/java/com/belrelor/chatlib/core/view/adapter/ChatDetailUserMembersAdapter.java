/*
 * Binds group member rows. Each UserMember is set as the row's data variable and gets a role badge
 * background. A tap opens either a user profile or a business page through the ViewRepository,
 * which comes from the application's view strategy. The badge choice and the click target use
 * different role tests.
 */
package com.belrelor.chatlib.core.view.adapter;

import android.view.View;

import com.belrelor.chatlib.BR;
import com.belrelor.chatlib.R;
import com.belrelor.chatlib.base.model.repository.IViewRepositoryStrategy;
import com.belrelor.chatlib.base.model.repository.ViewRepository;
import com.belrelor.chatlib.base.view.adapter.BaseBindingAdapter;
import com.belrelor.chatlib.base.view.adapter.BaseBindingViewHolder;
import com.belrelor.chatlib.core.model.bean.UserMember;
import com.belrelor.chatlib.databinding.ItemUserMemberBinding;
import com.belrelor.common.base.BaseApplication;

/**
 * @description 聊天成员列表
 */
public class ChatDetailUserMembersAdapter extends BaseBindingAdapter<UserMember> {

    /**
     * The layout must inflate to ItemUserMemberBinding, because convert casts the holder's binding
     * to that type.
     */
    public ChatDetailUserMembersAdapter(int layout) {
        super(layout);
    }

    @Override
    protected void convert(final BaseBindingViewHolder holder, final UserMember item) {
        final ItemUserMemberBinding binding = (ItemUserMemberBinding) holder.getBinding();
        binding.setVariable(BR.data, item);
        //1用户，2商户，3店长
        if (item.getRoleId() == 2) {
            // Only role id 2 gets this background. Every other id, including 1 and 3 from the
            // legend above, gets the manager background.
            binding.tvType.setBackgroundResource(R.drawable.bg_business_head_logo);
        } else {
            binding.tvType.setBackgroundResource(R.drawable.bg_business_manager_logo);
        }
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click test differs from the badge test: role 1 opens user info by user id,
                // while roles 2, 3 or any other value open the business page by business id.
                if (item.getRoleId() == 1) {
                    // The application context must be a BaseApplication whose view strategy is an
                    // IViewRepositoryStrategy, or the casts throw. The repository is fetched again
                    // on each click.
                    ViewRepository.getInstance((IViewRepositoryStrategy) (((BaseApplication) (mContext.getApplicationContext())).getViewStrategy())).startUserInfoActivity(mContext, item.getUserId());
                } else {
                    ViewRepository.getInstance((IViewRepositoryStrategy) (((BaseApplication) (mContext.getApplicationContext())).getViewStrategy())).startBusinessActivity(mContext, item.getBusinessId());
                }
            }
        });

    }
}
