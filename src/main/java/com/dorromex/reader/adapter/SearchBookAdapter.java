package com.dorromex.reader.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorromex.reader.R;
import com.dorromex.reader.function.serach.bean.SearchByNameBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The books a search found: cover, title, author and intro.
 */
public class SearchBookAdapter extends RecyclerView.Adapter<SearchBookAdapter.BookHolder> {
    private final List<SearchByNameBean> items = new ArrayList<>();
    private SearchWordAdapter.OnItemClickListener listener;

    public void setOnItemClickListener(SearchWordAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    public SearchByNameBean getItem(int pos) {
        return items.get(pos);
    }

    public void refreshItems(List<SearchByNameBean> list) {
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
    public BookHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BookHolder holder = new BookHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_book, parent, false));
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onItemClick(v, holder.getAdapterPosition());
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BookHolder holder, int position) {
        SearchByNameBean book = items.get(position);
        Glide.with(holder.itemView.getContext()).load(book.getCover()).placeholder(R.drawable.ic_cover_default).into(holder.cover);
        holder.title.setText(book.getTitle());
        holder.author.setText(book.getAuthor());
        holder.intro.setText(book.getIntro());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class BookHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView title;
        final TextView author;
        final TextView intro;

        BookHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.ivBook);
            title = itemView.findViewById(R.id.tvBook);
            author = itemView.findViewById(R.id.tvAuthor);
            intro = itemView.findViewById(R.id.tvDescribe);
        }
    }
}
