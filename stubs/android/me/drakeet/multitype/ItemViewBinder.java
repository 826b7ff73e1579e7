// Stand-in for the MultiType 3.x library (me.drakeet.multitype), written from the app's calls, not
// the library's code.
package me.drakeet.multitype;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Creates and binds the rows of one item class for a {@link MultiTypeAdapter}.
 *
 * @param <T>  the item class this binder shows
 * @param <VH> the view holder it creates
 */
public abstract class ItemViewBinder<T, VH extends RecyclerView.ViewHolder> {

    /**
     * Inflates a row and wraps it in a new holder. The row must not be attached to the parent.
     */
    @NonNull
    protected abstract VH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent);

    /**
     * Shows the item in a holder this binder created earlier, possibly for another item.
     */
    protected abstract void onBindViewHolder(@NonNull VH holder, @NonNull T item);
}
