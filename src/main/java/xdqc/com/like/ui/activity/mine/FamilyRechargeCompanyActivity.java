/*
 * Picker for the company that bills a chosen utility kind. A searchable, refreshable list shows
 * placeholder company rows, and a single row is marked with a check icon. The address row opens an
 * address dialog and shows the chosen district. A search action on the keyboard triggers the same
 * refresh as a pull-down, then hides the keyboard. The list is built like the account list: ten
 * entries at start, replaced on refresh, appended again on load-more.
 */
package xdqc.com.like.ui.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.base.BaseDialog;
import com.hjq.base.action.KeyboardAction;
import com.hjq.shape.view.ShapeTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import xdqc.com.like.R;
import xdqc.com.like.action.StatusAction;
import xdqc.com.like.aop.Log;
import xdqc.com.like.aop.SingleClick;
import xdqc.com.like.app.AppActivity;
import xdqc.com.like.ui.dialog.AddressDialog;
import xdqc.com.like.widget.StatusLayout;

//我家缴费-选择供电单位
public final class FamilyRechargeCompanyActivity extends AppActivity implements StatusAction, KeyboardAction,
        TextView.OnEditorActionListener {

    EditText etSearch;
    TextView txtAddress;
    SmartRefreshLayout smartRereshLayout;
    RecyclerView recyclerView;
    /**
     * Raw adapter type. The view holder and bind logic are defined inline below.
     */
    BaseQuickAdapter companyAdapter;

    List<String> goods = new ArrayList<>();

    @Log
    public static void start(Context context, String rechargeType) {
        Intent intent = new Intent(context, FamilyRechargeCompanyActivity.class);
        intent.putExtra(FamilyRechargeActivity.INTENT_TYPE_KEY, rechargeType);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public StatusLayout getStatusLayout() {
        return findViewById(R.id.statusLayout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.recharge_company_activity;
    }

    @Override
    protected void initView() {
        etSearch = findViewById(R.id.etSearch);
        etSearch.setOnEditorActionListener(this);
        txtAddress = findViewById(R.id.txtAddress);
        setOnClickListener(R.id.txtAddress);
        switch (getString(FamilyRechargeActivity.INTENT_TYPE_KEY)) {
            case FamilyRechargeActivity.INTENT_TYPE_ELECTRIC:
                break;
            case FamilyRechargeActivity.INTENT_TYPE_GAS:
                break;
            case FamilyRechargeActivity.INTENT_TYPE_WATER:
                break;
        }
        smartRereshLayout = findViewById(R.id.smartRereshLayout);
        smartRereshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Appends the current goods list again. Row positions keep counting up, so the
                // second page occupies positions 10 to 19.
                companyAdapter.addData(goods);
                smartRereshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (smartRereshLayout != null) smartRereshLayout.finishRefresh();
                goods.clear();
                for (int i = 0; i < 10; i++) {
                    goods.add("" + i);
                }
                companyAdapter.setList(goods);
            }
        });
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The layout id is 0 because onCreateDefViewHolder builds each row view in code and never
        // inflates a layout.
        recyclerView.setAdapter(companyAdapter = new BaseQuickAdapter<String, BaseViewHolder>(0) {
            // Adapter position of the checked row. It starts at the first row and is not reset by
            // refresh or load-more.
            int selectIndex = 0;

            @Override
            protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
                ShapeTextView itemView = new ShapeTextView(getContext());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // The bottom margin of dp_10 spaces the rows apart. Width fills the list, and
                // height wraps the text plus the sp_20 top and bottom padding.
                layoutParams.setMargins(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.dp_10));
                itemView.setLayoutParams(layoutParams);
                itemView.setTypeface(null, Typeface.BOLD);
                itemView.setTextColor(getResources().getColor(R.color.text_color33));
                itemView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_18));
                itemView.setPadding(getResources().getDimensionPixelSize(R.dimen.sp_10),
                        getResources().getDimensionPixelSize(R.dimen.sp_20),
                        getResources().getDimensionPixelSize(R.dimen.sp_10),
                        getResources().getDimensionPixelSize(R.dimen.sp_20));

                // Gives each row a white rounded background with radius dp_10.
                itemView.getShapeDrawableBuilder().setRadius(getResources().getDimension(R.dimen.dp_10))
                        .setSolidColor(getResources().getColor(R.color.white))
                        .intoBackground();
                return createBaseViewHolder(itemView);
            }

            @Override
            protected void convert(BaseViewHolder holder, String item) {
                TextView itemView = (TextView) holder.itemView;
                // Stores the row position so the click handler below can read it without capturing
                // the holder.
                itemView.setTag(holder.getAdapterPosition());
                // For example, item "3" is shown as the text 重庆市电费 followed by 3.
                itemView.setText("重庆市电费" + item);
                // Rows are recycled, so the check icon is cleared first. Otherwise a reused view
                // could still show the previous row's check.
                itemView.setCompoundDrawables(null, null, null, null);
                if (selectIndex == holder.getAdapterPosition()) {
                    Drawable drawable = getResources().getDrawable(R.mipmap.ic_recharge_company_checked);
                    // setCompoundDrawables does not size a drawable, so the bounds are set to its
                    // minimum width and height here.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    itemView.setCompoundDrawables(null, null, drawable, null);
                }
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectIndex = (int) view.getTag();
                        // Binds every row again. For example, tapping position 4 when 0 is checked
                        // sets selectIndex to 4. Row 0 then loses its icon and row 4 gains it.
                        notifyDataSetChanged();
                    }
                });
            }
        });
        for (int i = 0; i < 10; i++) {
            goods.add("" + i);
        }
        // Fills the first ten rows. Refresh later replaces them through setList.
        companyAdapter.addData(goods);
    }

    @Override
    protected void initData() {

    }

    @SingleClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtAddress:
                new AddressDialog.Builder(getContext())
                        .setTitle(getString(R.string.address_title))
                        .setListener(new AddressDialog.OnListener() {
                            @Override
                            public void onSelected(BaseDialog dialog, String province, String city, String district) {
                                // Province and city are not shown; only the district is written to
                                // txtAddress.
                                txtAddress.setText(district);
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {
                                toast("取消了");
                            }
                        })
                        .show();
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Reuses the pull-to-refresh path, so a search reloads the list exactly as a pull-down
            // does.
            smartRereshLayout.autoRefresh();
            hideKeyboard(v);
            return true;
        }
        // Returning false for other actions leaves them to the default editor handling.
        return false;
    }

}
