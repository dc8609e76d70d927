/*
 * Adapter that always reports ten rows, each inflated from copy_item, whose bind step sets
 * nothing, so every row shows only the layout's own content.
 */
package xdqc.com.like.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import xdqc.com.like.R;
import xdqc.com.like.app.AppAdapter;

public final class CopyAdapter extends AppAdapter<String> {

    public CopyAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public CopyAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CopyAdapter.ViewHolder();
    }

    @Override
    public int getItemCount() {
        // Fixed at ten no matter what data has been added to the adapter.
        return 10;
    }

    private final class ViewHolder extends AppAdapter<String>.ViewHolder {

        private ViewHolder() {
            super(R.layout.copy_item);
        }

        @Override
        public void onBindView(int position) {

        }
    }
}
