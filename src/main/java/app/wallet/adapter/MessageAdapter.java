/*
 * Shows NoteBean messages as rows of item_msg with time, title and body text, and forwards a tap
 * on any row to the OnMessageClickListener given by setListener. The bean's values are set on the
 * views directly, with no formatting here.
 */
package app.wallet.adapter;

import androidx.annotation.NonNull;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvitor.android.R;
import com.velvitor.android.bean.NoteBean;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageViewHolder>{

    public Context context;
    private List<NoteBean> messages;
    /**
     * Called from each row's click handler without a null check, so setListener must run before
     * the first tap.
     */
    private OnMessageClickListener listener;

    public MessageAdapter(List<NoteBean> messages, Context context) {
        this.messages = messages;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Gives the list size; an empty list shows no rows.
        return messages.size() > 0?messages.size():0;
    }

    public void setListener(OnMessageClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_msg,parent,false);
        return new MessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MessageViewHolder holder, int position) {
        holder.getTime().setText(messages.get(position).getTime());
        holder.getContent().setText(messages.get(position).getCont());
        holder.getTitle().setText(messages.get(position).getTitle());
        // Each bind replaces the handler, so a recycled holder reports the position and bean of
        // its latest bind, captured when that bind ran.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(position ,messages.get(position));
            }
        });
    }

    /**
     * Holds the three TextViews found once per inflated row, and binding reads them through the
     * getters.
     */
    public class MessageViewHolder extends RecyclerView.ViewHolder{
        private TextView time,title,content;

        public MessageViewHolder(@NonNull View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.tv_time);
            title = itemView.findViewById(R.id.tv_title);
            content = itemView.findViewById(R.id.tv_content);
        }

        public TextView getTime() {
            return time;
        }

        public TextView getContent() {
            return content;
        }

        public TextView getTitle() {
            return title;
        }
    }

    public interface OnMessageClickListener{
        void onItemClick(int position, NoteBean noteBean);
    }
}
