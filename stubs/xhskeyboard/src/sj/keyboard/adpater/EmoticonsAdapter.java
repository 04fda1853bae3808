// Stand-in for XhsEmoticonsKeyboard's EmoticonsAdapter: the cells of one emoticon page (with its
// delete cell); each cell is filled by the EmoticonDisplayListener, or, without one, only taps
// reach the EmoticonClickListener.
package sj.keyboard.adpater;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

import sj.keyboard.data.EmoticonPageEntity;
import sj.keyboard.interfaces.EmoticonClickListener;
import sj.keyboard.interfaces.EmoticonDisplayListener;

public class EmoticonsAdapter<T> extends BaseAdapter {
    public static class ViewHolder {
        public View rootView;
        public LinearLayout ly_root;
        public ImageView iv_emoticon;
    }

    protected final Context context;
    protected final EmoticonPageEntity page;
    protected final EmoticonClickListener<T> clickListener;
    protected EmoticonDisplayListener<T> displayListener;

    public EmoticonsAdapter(Context context, EmoticonPageEntity page, EmoticonClickListener<T> clickListener) {
        this.context = context;
        this.page = page;
        this.clickListener = clickListener;
    }

    public void setOnDisPlayListener(EmoticonDisplayListener<T> listener) {
        displayListener = listener;
    }

    @SuppressWarnings("unchecked")
    private List<T> items() {
        return (List<T>) page.getEmoticonList();
    }

    @Override
    public int getCount() {
        switch (page.getDelBtnStatus()) {
            case LAST:
                return Math.max(items().size() + 1, page.getLine() * page.getRow());
            case FOLLOW:
                return items().size() + 1;
            default:
                return items().size();
        }
    }

    @Override
    public T getItem(int position) {
        return position < items().size() ? items().get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            int size = Math.round(40 * context.getResources().getDisplayMetrics().density);
            FrameLayout cell = new FrameLayout(context);
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            holder.ly_root = new LinearLayout(context);
            holder.ly_root.setGravity(Gravity.CENTER);
            holder.iv_emoticon = new ImageView(context);
            holder.ly_root.addView(holder.iv_emoticon, new LinearLayout.LayoutParams(size * 3 / 4, size * 3 / 4));
            cell.addView(holder.ly_root, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
            holder.rootView = cell;
            cell.setTag(holder);
            convertView = cell;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        boolean isDelBtn = page.getDelBtnStatus() == EmoticonPageEntity.DelBtnStatus.LAST ? position == getCount() - 1
                : page.getDelBtnStatus() == EmoticonPageEntity.DelBtnStatus.FOLLOW && position == items().size();
        T item = getItem(position);
        if (displayListener != null) {
            displayListener.onBindView(position, parent, holder, item, isDelBtn);
        } else if (clickListener != null) {
            holder.rootView.setOnClickListener(v -> clickListener.onEmoticonClick(item, 0, isDelBtn));
        }
        return convertView;
    }
}
