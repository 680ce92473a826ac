/*
 * Binds ArticleBean entries into item_article rows, showing the title and an icon loaded by Glide,
 * and reports row taps. The articles list is held by reference, not copied, so changes to it need
 * a notify call on the adapter.
 */
package app.wallet.adapter;

import androidx.annotation.NonNull;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import com.velvitor.android.R;
import com.velvitor.android.bean.ArticleBean;

import java.util.List;

/**
 * Lists ArticleBean entries (icon and title) in item_article rows and reports row taps through
 * ArticleClickListener.
 */
public class ArticleAdapter extends RecyclerView.Adapter<ArticleAdapter.ArticleViewHolder> {

    /**
     * Used both for inflation and as the Glide load context.
     */
    public Context context;
    private List<ArticleBean> articles;
    private ArticleClickListener listener;

    public ArticleAdapter(List<ArticleBean> articles, Context context) {
        this.articles = articles;
        this.context = context;
    }

    public void setArticleClickListener(ArticleClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // articles must not be null, because its size is read directly.
        return articles.size();
    }

    @NonNull
    @Override
    public ArticleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_article, parent, false);
        return new ArticleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ArticleViewHolder holder, final int position) {
        final ArticleBean article = articles.get(position);
        holder.title.setText(article.getTitle());
        // Glide ties the load to the lifecycle of the context, and into() replaces the earlier
        // load when a holder is recycled, so a previous row's icon does not appear.
        Glide.with(context).applyDefaultRequestOptions(RequestOptions.centerCropTransform())
                .load(article.getIcon()).into(holder.icon);
        // A fresh listener on every bind overwrites the one left on a recycled row. The listener
        // field is read at tap time, so setting it late still works.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The article passed is the one captured at bind time, together with its
                    // position.
                    listener.onArticleClick(position, article);
                }
            }
        });
    }

    public class ArticleViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView title;

        public ArticleViewHolder(@NonNull View itemView) {
            super(itemView);
            // These ids must exist in item_article, otherwise binding throws on the null views.
            icon = itemView.findViewById(R.id.iv_article_icon);
            title = itemView.findViewById(R.id.tv_article_title);
        }
    }

    public interface ArticleClickListener {
        void onArticleClick(int position, ArticleBean articleBean);
    }
}
