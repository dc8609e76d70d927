/*
 * Binds a two-type list for picking a city, where type 0 rows inflate a title layout and type 1
 * rows inflate a layout holding a tag flow of hot cities. Each type 1 bind builds its own list of
 * three city names and hands it to the flow layout through a tag adapter that draws every name as
 * a rounded grey pill. A tag click looks up the name in that same list and passes it to the
 * listener registered with setOnCitySelectedListener. If no listener has been set, clicks do
 * nothing.
 */
package xdqc.com.like.ui.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.shape.view.ShapeTextView;
import com.hjq.widget.layout.flowlayout.FlowLayout;
import com.hjq.widget.layout.flowlayout.TagAdapter;
import com.hjq.widget.layout.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import xdqc.com.like.R;
import xdqc.com.like.support.MultipleItemChildEntity;

public class ChooseCityAdapter extends BaseMultiItemQuickAdapter<MultipleItemChildEntity,BaseViewHolder> {
    public ChooseCityAdapter(List<MultipleItemChildEntity> data) {
        super(data);

        // View type ints here must match what MultipleItemChildEntity.getItemType returns, since
        // convert switches on the same 0 and 1.
        addItemType(0, R.layout.item_choose_city_title);
        addItemType(1, R.layout.item_choose_city_content);
    }

    /**
     * Stays null until setOnCitySelectedListener is called, which is why the tag click checks it
     * before use.
     */
    OnCitySelectedListener onCitySelectedListener;

    public void setOnCitySelectedListener(OnCitySelectedListener onCitySelectedListener) {
        this.onCitySelectedListener = onCitySelectedListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultipleItemChildEntity item) {
        switch (item.getItemType()){
            case 0:
                TextView textView = helper.getView(R.id.txtTitle);
                break;
            case 1:
                TagFlowLayout flowlayoutHot = helper.getView(R.id.flowlayoutHot);
                // Built fresh on every bind, and the click handler below captures this same list,
                // so the click position always indexes the names the tags were drawn from.
                List<String> hotcity = new ArrayList<>();
                hotcity.add("北京");
                hotcity.add("上海");
                hotcity.add("重庆");

                flowlayoutHot.setAdapter(new TagAdapter<String>(hotcity) {
                    // Resolved once per tag adapter, that is once per bind, and reused for every
                    // tag's padding.
                    int padding30 = getContext().getResources().getDimensionPixelSize(R.dimen.dp_30);
                    int padding10 = getContext().getResources().getDimensionPixelSize(R.dimen.dp_10);
                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        // A new view is made for each tag, so the pill style, padding and text are
                        // all set here rather than in a layout file.
                        ShapeTextView tv = new ShapeTextView(getContext());
                        tv.getShapeDrawableBuilder()
                                .setSolidColor(Color.parseColor("#F8F8F8"))
                                .setRadius(getContext().getResources().getDimensionPixelSize(R.dimen.dp_30))
                                .intoBackground();
                        tv.setPadding(padding30, padding10, padding30, padding10);
                        tv.setTextColor(getContext().getResources().getColor(R.color.text_color33));
                        // getDimension already returns pixels, so the unit must be PX; passing the
                        // value as SP would scale it a second time.
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.sp_16));
                        tv.setTypeface(null, Typeface.BOLD);
                        tv.setGravity(Gravity.CENTER);
                        tv.setText(s);
                        return tv;
                    }
                });

                flowlayoutHot.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent) {
                        if (onCitySelectedListener != null) {
                            onCitySelectedListener.citySelected(hotcity.get(position));
                        }
                        return false;
                    }
                });
                break;
        }

    }

    /**
     * Receives the tapped city's display text, exactly as stored in the hot city list.
     */
    public interface OnCitySelectedListener {
        void citySelected(String text);
    }

}
