package com.dorromex.reader.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorromex.reader.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The names suggested for what the user typed.
 */
public class SearchWordAdapter extends RecyclerView.Adapter<SearchWordAdapter.WordHolder> {
    private final List<String> items = new ArrayList<>();
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View itemView, int pos);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public String getItem(int pos) {
        return items.get(pos);
    }

    public void refreshItems(List<String> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public WordHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        WordHolder holder = new WordHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_keyword, parent, false));
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onItemClick(v, holder.getAdapterPosition());
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull WordHolder holder, int position) {
        ((TextView) holder.itemView).setText(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class WordHolder extends RecyclerView.ViewHolder {
        WordHolder(View itemView) {
            super(itemView);
        }
    }
}
