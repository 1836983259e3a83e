package de.fenrito.befund.Adapters;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import de.fenrito.befund.Core.Lang.Lang;
import de.fenrito.befund.Core.Models.Database.Results;
import de.fenrito.befund.MainActivity;
import de.fenrito.befund.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows marked with CustomStatus keep the text and icon set by SetStatusForRow or
 * SetDownloadingForRow, because onBindViewHolder skips them when they are rebound to the same
 * result.
 */
public class ResultsTableAdapter extends RecyclerView.Adapter<ResultsTableAdapter.TableRow> {

    // Attributes
    private List<Results> resultList;
    private MainActivity MainActivity;
    private RecyclerView RecyclerView;

    // Constructor
    public ResultsTableAdapter(List<Results> resultList, MainActivity activity, RecyclerView recyclerView) {
        // Set global variables
        this.resultList = resultList == null ? new ArrayList<>() : resultList;
        this.MainActivity = activity;
        this.RecyclerView = recyclerView;
    }

    // Encapsulate status update by displaying status message
    public void SetStatusForRow(Results result, String status, Drawable statusIcon, Boolean downloading, Results updatedResult) {
        // Check
        if (result != null && resultList != null && resultList.size() > 0) {
            // Get anchor to row
            ResultsTableAdapter.TableRow row = GetRowForResult(result);
            if (row != null) {
                // Set vars
                row.result = updatedResult;
                row.result.downloading = downloading;
                // This flag makes onBindViewHolder leave this row alone while it stays bound to the
                // same result.
                row.CustomStatus = true;
                row.txtSubtitle.setText(status);
                if (statusIcon != null) {
                    row.imgIcon.setImageDrawable(statusIcon);
                    // Resets the 20px padding that SetDownloadingForRow may have set on this icon.
                    row.imgIcon.setPadding(0, 0, 0, 0);
                    row.imgIcon.setScaleX(0.7f);
                    row.imgIcon.setScaleY(0.7f);
                }
            }
        }
    }

    // Encapsulate status update by displaying simple downloading message
    public void SetDownloadingForRow(Results result) {
        // Check
        if (result != null && resultList != null && resultList.size() > 0) {
            // Get anchor to row
            ResultsTableAdapter.TableRow row = GetRowForResult(result);
            if (row != null) {
                // Set vars
                row.result.downloading = true;
                row.CustomStatus = true;
                row.txtSubtitle.setText(Lang.Get("LBL_DOWNLOADING"));

                // Set loading icon
                Glide.with(MainActivity).load(R.drawable.ic_downloading).into(row.imgIcon);
                // The scale is not touched here, so the 0.7 scale from binding stays in effect.
                row.imgIcon.setPadding(20, 20, 20, 20);
            }
        }
    }

    // Get row anchor for specific result
    public TableRow GetRowForResult(Results result) {
        // Check
        if (result != null && resultList != null && resultList.size() > 0) {
            // Search result in adapter list
            int index = -1;
            for (int i = 0; i < resultList.size(); i++) {
                // The first entry with an equal pgs wins. Every list entry needs a non-null pgs,
                // because equals is called on it.
                if (resultList.get(i).pgs.equals(result.pgs)) {
                    index = i;
                    break;
                }
            }

            // Some sanity checks
            if (index < 0 || index >= resultList.size()) {
                // An index of -1 means no match. A match can still yield null below when the row
                // is not currently laid out, so callers check the row for null.
                return null;
            }

            // Get anchor to row
            return (TableRow) RecyclerView.findViewHolderForAdapterPosition(index);
        }
        return null;
    }

    // Encapsulate delete function
    public void deleteItem(int position) {
        // Check
        if (position >= 0 && position < resultList.size()) {
            // Get selected item
            Results deletedModel = resultList.get(position);

            // Check if result exists
            if (deletedModel != null) {
                // Delete from list
                resultList.remove(deletedModel);

                // Delete from data storage
                MainActivity.DeleteResults(deletedModel);

                // Reset status
                ResultsTableAdapter.TableRow row = (TableRow) RecyclerView.findViewHolderForAdapterPosition(position);
                // DeleteResults has reloaded the list already, so this lookup may find no holder.
                // onBindViewHolder then clears the flag when the holder is bound to another result.
                if (row != null) {
                    row.CustomStatus = false;
                }

                // Refresh list
                notifyDataSetChanged();
            }
        }
    }

    // Set new list data
    public void reloadData(List<Results> newResultList) {
        // clear existing list
        resultList.clear();

        // Check if new data exists
        if (newResultList != null) {
            // Passing the adapter's own list here leaves it empty, because clear has already run
            // on that same instance.
            resultList.addAll(newResultList);
        }

        // Update list
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TableRow onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Create view row for list
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.results_table_row, parent, false);
        return new TableRow(view, MainActivity);
    }

    @Override
    public void onBindViewHolder(@NonNull ResultsTableAdapter.TableRow holder, int position) {
        // Get data row and cell
        Results model = resultList.get(position);

        // Set the results model to row and set text to cells
        if (!holder.CustomStatus || !model.pgs.equals(holder.result.pgs)) {
            holder.CustomStatus = false;
            holder.result = model;
            holder.txtTitle.setText(model.GetFormatedCreatedDate());
            holder.txtSubtitle.setText(model.GetStatusText());
            // pgs must be at least 40 characters long, or substring throws.
            holder.txtIdentifier.setText(model != null && model.pgs != null ? model.pgs.substring(0, 40) + "..." : "");
            // Padding and scale are reset because a recycled holder may still carry the
            // downloading icon's 20px padding.
            holder.imgIcon.setImageDrawable(model.GetStatusIcon(MainActivity));
            holder.imgIcon.setPadding(0, 0, 0, 0);
            holder.imgIcon.setScaleX(0.7f);
            holder.imgIcon.setScaleY(0.7f);
        }
    }

    @Override
    public int getItemCount() {
        return resultList.size();
    }

    // Class for single list row
    public class TableRow extends RecyclerView.ViewHolder {
        // Attributes
        public boolean CustomStatus = false;
        public Results result;

        // Attributes for displayable elements
        public TextView txtTitle;
        public TextView txtSubtitle;
        public TextView txtIdentifier;
        public ImageView imgIcon;
        private MainActivity MainActivity;

        // Constructor
        public TableRow(@NonNull View itemView, MainActivity activity) {
            super(itemView);

            // Set mainactivity for current row
            this.MainActivity = activity;

            // Detect anchors for each cell
            txtTitle = this.itemView.findViewById(R.id.ResultsTableTitle);
            txtSubtitle = this.itemView.findViewById(R.id.ResultsTableSubtitle);
            txtIdentifier = this.itemView.findViewById(R.id.ResultsTableIdentifier);
            imgIcon = this.itemView.findViewById(R.id.ResultsTableIcon);
            imgIcon.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Check for updated status (if results are released for pickup)
                    if (result != null) {
                        // Check if result is ready for download
                        if (result.GetStatus() == Results.ResultsStatus.COMPLETED && result.available && !result.picked_up && !result.downloaded && !result.downloading) {
                            MainActivity.Download(result);
                        }

                        // Check if results are already downloaded or picked up
                        else if (result.GetStatus() == Results.ResultsStatus.COMPLETED && result.available && (result.picked_up || result.downloaded)) {
                            MainActivity.OpenResults(result);
                        }
                    }

                    // Returning false leaves the event unconsumed, so the view's own touch
                    // handling still runs.
                    return false;
                }
            });
        }
    }
}
