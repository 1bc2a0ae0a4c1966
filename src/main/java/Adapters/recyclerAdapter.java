/*
 * Shows each File in the list as a row holding its name. A tap on the row starts videoPlayer with
 * the file's path under the "file" extra. A tap on the row's delete view deletes the file on disk,
 * removes it from the list, animates the row away and then passes the file to the handler. The
 * constructor keeps the caller's list reference, so the caller and the adapter share one list and
 * see the same removals.
 */
package Adapters;

import Uitls.EventHandler_yo;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvelia.R;
import com.telvelia.videoPlayer;

import java.io.File;
import java.util.List;

/**
 * One row a video file: a tap plays it, Delete removes the file and its row and then calls the
 * handler.
 */
public class recyclerAdapter extends RecyclerView.Adapter<recyclerAdapter.Holder> {
    public List list;
    EventHandler_yo handler;

    public recyclerAdapter(List list, EventHandler_yo handler) {
        this.list = list;
        this.handler = handler;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.video_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // The cast expects every element to be a File; the final local lets both listeners capture
        // this row's file.
        final File file = (File) list.get(position);
        holder.name.setText(file.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.getContext().startActivity(new Intent(v.getContext(), videoPlayer.class)
                        .putExtra("file", file.getPath()));
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                file.delete();
                // The index is looked up again at click time, because earlier deletions may have
                // shifted this file's position since the row was bound.
                int index = list.indexOf(file);
                list.remove(index);
                notifyItemRemoved(index);
                // The handler runs after the removal and notification, so the list no longer holds
                // the file when the handler sees it.
                handler.callback(file);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView name;
        View delete;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            delete = view.findViewById(R.id.delete);
        }
    }
}
