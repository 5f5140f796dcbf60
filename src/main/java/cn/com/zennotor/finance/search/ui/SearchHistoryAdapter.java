/*
 * Shows saved search keywords from a cursor as list rows and lets each row ask SearchActivity to
 * delete its entry. Column indexes are resolved once in the constructor. Each row is bound from
 * the cursor's current position. A delete tap moves the adapter's cursor back to that row's
 * position to read the id it passes to deleteHistory.
 */
package cn.com.zennotor.finance.search.ui;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zennotor.finance.R;

public class SearchHistoryAdapter extends CursorAdapter {
    private final int idColumn;
    private final int keywordColumn;
    SearchActivity activity;

    public SearchHistoryAdapter(SearchActivity context, Cursor c) {
        // The false flag turns off automatic requery. The cursor must have _id and keyword
        // columns, or getColumnIndexOrThrow throws below.
        super(context, c, false);
        this.activity = context;
        idColumn = c.getColumnIndexOrThrow("_id");
        keywordColumn = c.getColumnIndexOrThrow("keyword");
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
        return View.inflate(context, R.layout.item_history_search, null);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView tvHistory = (TextView) view.findViewById(R.id.tv_history);
        final ImageView ivDelete = (ImageView) view.findViewById(R.id.iv_delete);
        // The position is captured rather than the id. A later tap therefore reads the id of
        // whatever row sits at that position in mCursor when the tap happens.
        int position = cursor.getPosition();
        ivDelete.setOnClickListener(new DeleteClickListener(position));
        String keyword = cursor.getString(keywordColumn);
        tvHistory.setText(keyword);
    }

    class DeleteClickListener implements View.OnClickListener {
        public DeleteClickListener(int position) {
            this.position = position;
        }

        int position;

        @Override
        public void onClick(View v) {
            // Binding moves the cursor row by row, so it must be repositioned before the id column
            // is read.
            mCursor.moveToPosition(position);
            long _id = mCursor.getLong(idColumn);
            activity.deleteHistory(_id);
        }
    }
}
