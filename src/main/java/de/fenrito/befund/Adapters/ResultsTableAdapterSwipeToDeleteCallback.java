/*
 * Lets the user swipe a results row left to delete it: onSwiped passes the row's adapter position
 * to ResultsTableAdapter.deleteItem, which removes the result from the list and from storage.
 * While the row is being dragged, onChildDraw paints a red strip with a localized delete label in
 * the space the row uncovers. When a swipe is cancelled, the strip is erased with a CLEAR-mode
 * paint. Rows cannot be dragged to reorder them.
 */
package de.fenrito.befund.Adapters;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import de.fenrito.befund.Core.Lang.Lang;

public class ResultsTableAdapterSwipeToDeleteCallback extends ItemTouchHelper.Callback {
    // Attributes
    private ResultsTableAdapter Adapter;
    private ColorDrawable mBackground;
    private int backgroundColor;
    private Paint mClearPaint;
    private Context Context;

    // Constructor
    public ResultsTableAdapterSwipeToDeleteCallback(ResultsTableAdapter adapter, Context context) {
        this.Adapter = adapter;
        this.Context = context;
        this.mBackground = new ColorDrawable();
        this.backgroundColor = Color.RED;
        this.mClearPaint = new Paint();
        // CLEAR mode makes drawRect erase pixels rather than paint over them, which clearCanvas
        // relies on to remove the red strip.
        mClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // No drag directions and only leftward swipes, so a right swipe is ignored.
        return makeMovementFlags(0, ItemTouchHelper.LEFT);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        // Reordering is not supported, so no move is ever reported as done.
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        // Read at swipe time; deleteItem ignores a position outside the list, such as -1 when the
        // holder no longer has one.
        int position = viewHolder.getAdapterPosition();
        Adapter.deleteItem(position);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        // Set variables
        View itemView = viewHolder.itemView;
        int height = itemView.getHeight();
        // A dX of zero with no finger down means the row was let go and has sprung back to its
        // start.
        boolean isCanceled = dX == 0 && !isCurrentlyActive;

        // Check
        if (isCanceled) {
            clearCanvas(c, itemView.getRight() + dX, (float) itemView.getTop(), (float) itemView.getRight(), (float) itemView.getBottom());
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            return;
        }

        // Draw Rectangle
        mBackground.setColor(backgroundColor);
        // dX is negative on a left swipe, so the strip runs from the uncovered edge to the row's
        // right edge; for example, right 1080 and dX -300 gives 780 to 1080.
        mBackground.setBounds(itemView.getRight() + ((int) dX), itemView.getTop(), itemView.getRight(), itemView.getBottom());
        mBackground.draw(c);

        // Set delete text
        String text = Lang.Get("BTN_DELETE");
        // 15 scaled pixels converted to pixels, so the label follows the user's font-size setting.
        float textSize = 15 * this.Context.getResources().getDisplayMetrics().scaledDensity;
        Paint textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.LEFT);
        Rect textRect = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), textRect);
        // The label's right end sits 20 px inside the row's right edge, and its baseline is half
        // the text height below the row's middle, so the text looks vertically centred.
        float textWidth = textPaint.measureText(text);

        // Draw delete text
        c.drawText(text, itemView.getRight() - (textWidth + 20), itemView.getTop() + (itemView.getHeight() / 2 + textRect.height() / 2), textPaint);
    }

    private void clearCanvas(Canvas c, Float left, Float top, Float right, Float bottom) {
        c.drawRect(left, top, right, bottom, mClearPaint);
    }

    @Override
    public float getSwipeThreshold(@NonNull RecyclerView.ViewHolder viewHolder) {
        // The row must be swiped past 70% of its width to count as a swipe; a shorter swipe
        // springs back.
        return 0.7f;
    }
}
