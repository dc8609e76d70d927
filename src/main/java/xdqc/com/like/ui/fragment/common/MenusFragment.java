/*
 * Shows a paged grid of menu entries: a ViewPager2 whose pages each hold a RecyclerView grid of up
 * to menuPageNum items in spanCount columns. initView reads the two sizes from the arguments and
 * installs the outer page adapter. It then fills one page with null placeholders, which show the
 * default icon and no text. initMenus later splits a real list into page-sized sublists. Each
 * page's grid adapter is created when that page is bound, and the item click listener is attached
 * at that moment.
 */
package xdqc.com.like.ui.fragment.common;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import xdqc.com.like.R;
import xdqc.com.like.app.AppFragment;
import xdqc.com.like.http.glide.GlideApp;
import xdqc.com.like.ui.activity.HomeActivity;

/**
 * explain ：菜单相关
 */

public final class MenusFragment<T extends MenusFragment.IBaseMenus> extends AppFragment<HomeActivity> {

    ViewPager2 vp_menu;

    /**
     * Reassigned every time a page is bound, so it refers to the grid adapter of the most recently
     * bound page, not one adapter shared by all pages.
     */
    private BaseQuickAdapter<T, BaseViewHolder> menusAdapter;
    /**
     * Outer adapter: each item is one page, given as that page's sublist of menus.
     */
    private BaseQuickAdapter<List<T>, BaseViewHolder> vpMenusAdapter;
    private OnItemClickListener onItemClickListener;

    /**
     * Recomputed in initMenus as the ceiling of menusSize / menuPageNum.
     */
    private int menuPageSize = 1; //vp的总页数 rv的总个数
    private int menuPageNum = 10; //vp中每个rv显示的菜单个数
    private int spanCount = 5; //rv的列数
    private int menusSize = 0;
    /**
     * Holds the very list passed to initMenus, not a copy, so the next initMenus call clears that
     * caller's list.
     */
    private List<T> menus = new ArrayList<>();

    /**
     * True only during the placeholder pass in preInitMenus, so that first initMenus call has
     * nothing to clear.
     */
    private boolean isFristInit = true;

    public static MenusFragment newInstance() {
        return new MenusFragment();
    }

    /**
     * Both values are read back in initView, where a zero falls back to 10 per page and 5 columns.
     */
    public static MenusFragment newInstance(int menuPageNum, int spanCount) {
        MenusFragment fragment = new MenusFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("menuPageNum",menuPageNum);
        bundle.putInt("spanCount",spanCount);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_menus;
    }

    @Override
    protected void initView() {
        //接受参数
        this.menuPageNum = getInt("menuPageNum", 0) == 0? 10: getInt("menuPageNum");
        // As with menuPageNum above, a zero from getInt selects the default of 5 columns; the
        // nonzero menuPageNum also keeps the division and modulo in initMenus from dividing by
        // zero.
        this.spanCount = getInt("spanCount", 0) == 0? 5: getInt("spanCount");
        vp_menu = findViewById(R.id.vp_menu);

        vp_menu.setAdapter(vpMenusAdapter = new BaseQuickAdapter<List<T>, BaseViewHolder>(R.layout.item_menu_vp) {

            @Override
            protected void convert(BaseViewHolder vh, List<T> vpMenus) {
                RecyclerView rv = vh.getView(R.id.rv_menu);
                // With the defaults of 10 items and 5 columns, a full page is two rows.
                rv.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
                // Layout id 0 is passed because onCreateDefViewHolder builds the item view in
                // code.
                rv.setAdapter(menusAdapter = new BaseQuickAdapter<T, BaseViewHolder>(0) {
                    @Override
                    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
                        // Child order matters: the image is child 0 and the text is child 1, and
                        // convert reads them by those indices.
                        LinearLayout ll = new LinearLayout(getContext());
                        ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        ll.setOrientation(LinearLayout.VERTICAL);
                        ll.setGravity(Gravity.CENTER_HORIZONTAL);
                        ll.setPadding(0, getResources().getDimensionPixelSize(R.dimen.dp_15), 0, 0);
                        AppCompatImageView aiv = new AppCompatImageView(getContext());
                        aiv.setLayoutParams(new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.dp_30),
                                getResources().getDimensionPixelSize(R.dimen.dp_30)));
                        aiv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        // This placeholder stays visible for null items, because convert returns
                        // before loading an image.
                        aiv.setImageResource(R.mipmap.ic_def);
                        ll.addView(aiv);
                        TextView tv = new TextView(getContext());
                        tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        tv.setTextColor(getResources().getColor(R.color.text_color33));
                        // COMPLEX_UNIT_PX is used because getDimensionPixelSize has already
                        // converted the size to pixels.
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_12));
                        tv.setPadding(0, getResources().getDimensionPixelSize(R.dimen.dp_3), 0, 0);
                        ll.addView(tv);
                        return createBaseViewHolder(ll);
                    }

                    @Override
                    protected void convert(BaseViewHolder vh, T menu) {
                        // Null entries are the placeholders added by preInitMenus.
                        if(menu == null) return;
                        try {
                            LinearLayout ll = (LinearLayout) vh.itemView;
                            AppCompatImageView amiv = (AppCompatImageView) ll.getChildAt(0);
                            // CenterCrop followed by CircleCrop gives a round icon that fills the
                            // 30dp square.
                            GlideApp.with(getContext())
                                    .load(menu.getMenuImageUrl())
                                    .transform(new MultiTransformation<>(new CenterCrop(),new CircleCrop()))
                                    .into(amiv);
                            ((TextView)ll.getChildAt(1)).setText(menu.getMenuContext());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                menusAdapter.addData(vpMenus);
                // The listener is attached only at bind time, so pages bound before
                // setOnItemClickListener is called keep no listener until they are bound again.
                if (onItemClickListener != null) {
                    menusAdapter.setOnItemClickListener(onItemClickListener);
                }
            }
        });
        preInitMenus();
    }

    @Override
    protected void initData() {

    }

    /**
     * 首次用空菜单占位填充vp
     **/
    private void preInitMenus() {
        // Exactly menuPageNum nulls, so the placeholder pass produces one full page.
        List<T> menus = new ArrayList<>();
        for (int i = 0; i < this.menuPageNum; i++) {
            menus.add(null);
        }
        initMenus(menus);
        // Cleared only after the call, so that first initMenus skips the clearing step.
        isFristInit = false;
    }

    /**
     * 给vp的rv填充数据即菜单
     **/
    public void initMenus(List<T> menus) {
        // Empties the previous list and the page data in place before the new list replaces them.
        if (!isFristInit) {
            this.menus.clear();
            vpMenusAdapter.getData().clear();
        }
        this.menus = menus;
        // On an empty list it returns early: on later calls the pages have already been cleared,
        // and menuPageSize keeps its old value.
        if (this.menus.size() == 0) return;
        List<List<T>> vpMenus = new ArrayList<>();
        menusSize = this.menus.size();
        // Ceiling division: 23 menus at 10 per page gives 23 % 10 = 3 > 0, so 2 + 1 = 3 pages.
        menuPageSize = menusSize % menuPageNum > 0 ? menusSize / menuPageNum + 1 : menusSize / menuPageNum;
        for (int i = 0; i < menuPageSize; i++) {
            List<T> rvMenus = new ArrayList<>();
            // The second condition stops at the end of the list; for 23 menus the third page takes
            // only indices 20 to 22.
            for (int j = 0; j < menuPageNum && menusSize > menuPageNum * i + j; j++) {
                rvMenus.add(this.menus.get(menuPageNum * i + j));
            }
            vpMenus.add(rvMenus);
        }
        vpMenusAdapter.addData(vpMenus);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Returns the grid adapter of the page bound last, or null before any page has been bound.
     */
    public BaseQuickAdapter<T, BaseViewHolder> getMenusAdapter() {
        return menusAdapter;
    }

    public List<T> getMenus() {
        return menus;
    }

    /**
     * Items supply the image URL that Glide loads and the label shown under it.
     */
    public interface IBaseMenus {
        String getMenuImageUrl();
        String getMenuContext();
    }

}
