/*
 * Base of the search lists: it keeps the items, inflates the subclass's one layout into a bare
 * ViewHolder and leaves filling the row to bind. Each holder gets its click listener once, when it
 * is created, and reads its position only at the tap, so a recycled row reports the item it shows
 * now.
 */
package com.dorromex.reader.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The search screen's lists: rows of one layout, each reporting a tap with its view and
 * position.
 */
public abstract class SearchListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<T> items = new ArrayList<>();
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View itemView, int pos);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public T getItem(int pos) {
        return items.get(pos);
    }

    /**
     * Copies the elements of list into items, so later changes to the caller's list don't show
     * here; a null list throws.
     */
    public void refreshItems(List<T> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    protected abstract int getLayoutId();

    protected abstract void bind(View itemView, T item);

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(getLayoutId(), parent, false)) {
        };
        holder.itemView.setOnClickListener(v -> {
            // The position is NO_POSITION (-1) while the row is being removed or not yet laid out,
            // and it is passed on unchanged.
            if (listener != null) listener.onItemClick(v, holder.getAdapterPosition());
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bind(holder.itemView, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
