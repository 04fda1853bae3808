/*
 * Full-screen confirmation dialog driven by a CommonDialogVO. getInstance stores the VO in the
 * fragment arguments, onCreate reads it back, and onCreateView binds it to the layout and wires
 * the two buttons. Each button first notifies the optional ICommonDialogClickHandler and then
 * dismisses the dialog. The handler is held only in a field and is not saved in the arguments.
 */
package com.belrelor.chatlib.base.view.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrelor.chatlib.base.model.bean.CommonDialogVO;
import com.belrelor.chatlib.databinding.LayoutCommonDialogBinding;
import com.belrelor.common.base.BaseDialogFragment;

public class ConfirmDialogFragment extends BaseDialogFragment {


    private static final String EXTRA_DATA = "commonDialog";
    private CommonDialogVO data;
    private ICommonDialogClickHandler clickHandler;


    /**
     * Passing the VO through arguments instead of a constructor lets the framework rebuild the
     * fragment through the empty constructor with the same data.
     */
    public static ConfirmDialogFragment getInstance(CommonDialogVO dtd) {
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_DATA, dtd);
        fragment.setArguments(args);
        return fragment;
    }

    public ConfirmDialogFragment() {
    }

    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);
        // Runs once the dialog exists; a transparent window background plus MATCH_PARENT size lets
        // the bound layout cover the whole screen.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE removes the dialog title bar; theme 0 keeps the default theme.
        setStyle(STYLE_NO_TITLE, 0);
        if (getArguments() != null) {
            // When the fragment was created without getInstance, data stays null.
            data = getArguments().getParcelable(EXTRA_DATA);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LayoutCommonDialogBinding binding = LayoutCommonDialogBinding.inflate(inflater, container, false);
        binding.setData(data);
        binding.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler is optional; without one the button only dismisses.
                if (clickHandler != null) {
                    clickHandler.onCancel();
                }

                dismiss();
            }
        });
        binding.tvCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickHandler != null) {
                    // Hands back the Parcelable carried inside the VO, so the caller gets the
                    // payload it supplied to getInstance.
                    clickHandler.onEnsure(data.getData());
                }
                dismiss();
            }
        });
        return binding.getRoot();
    }


    public void setClickHandler(ICommonDialogClickHandler handler) {
        this.clickHandler = handler;
    }

    public interface ICommonDialogClickHandler {
        void onCancel();

        void onEnsure(Parcelable parcelable);
    }
}
