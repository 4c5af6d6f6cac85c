/*
 * Feeds a RecyclerView with a mixed list of rows: a coloured score tip, a hardware button, image
 * pagers, a container row and picture news items, one row per ScoreEntry. getItemViewType takes
 * each entry's rank, onCreateViewHolder maps that rank to a layout and holder class, and
 * onBindViewHolder dispatches on the holder's class to a bind method. That method reads either the
 * entry's info value (top row) or its detail item (news rows). The adapter keeps the caller's list
 * and context and reads both on every call.
 */
package com.fy.wifiplus.optimize.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fy.wifiplus.R;
import com.fy.wifiplus.WifiEnhanceApp;
import com.fy.wifiplus.integral_wall.HardOptActivity;
import com.fy.wifiplus.view.InfiniteLoopViewPager;

import java.util.List;

import unnamed.DimenUtils;
import com.squareup.picasso.Picasso;
import unnamed.ScoreEntry;
import unnamed.SortableItem;
import unnamed.IntValueHolder;

public class OptimizeFinishListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference, not copied. Row count and view types come straight from it, so the
     * caller's edits reach the screen only together with a RecyclerView notify call.
     */
    private List<ScoreEntry> items;
    /**
     * Used to inflate rows, to load images through Picasso, to read strings and to start
     * HardOptActivity.
     */
    private Context context;
    public static String TAG = "OptimizeFinishListAdapter";

    public OptimizeFinishListAdapter(Context context, List<ScoreEntry> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Attaches a fresh listener on each bind, replacing any listener left on a recycled holder. A
     * tap opens HardOptActivity with the adapter's context.
     */
    private void bindHardWareOpt(OptFinishHardWareOptViewHolder viewHolder) {
        viewHolder.tvHardWareOpt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, HardOptActivity.class));
            }
        });
    }

    /**
     * Sets selected only on a non-null item whose timestamp is positive. Other items are left as
     * they are.
     */
    private void markShown(SortableItem item) {
        if (null != item && item.timestamp > 0) {
            if (!item.selected) {
                item.selected = true;
            }
        }
    }

    /**
     * Fills a three-picture news row from a SortableItem. Nothing happens for a null item or a
     * timestamp of 0 or less, and a recycled holder then keeps the texts, images and listener of
     * its previous row.
     */
    private void bindPicsNews(final SortableItem item, OptFinishPicsNewsViewHolder viewHolder) {
        if (null != item && item.timestamp > 0) {
            if (null != item.iconUrl) {
                // split takes a regex, so the bar is escaped. "a|b|c" yields three URLs, one per
                // ImageView, while "a|b" yields two and no image is loaded.
                String[] urls = item.iconUrl.split("\\|");
                if (null != urls && urls.length > 2) {
                    // RGB_565 drops alpha and uses two bytes per pixel, half of ARGB_8888. The
                    // placeholder shows until the download finishes.
                    Picasso.with(context).load(urls[0]).placeholder(R.drawable.img_news_default).config(Bitmap.Config.RGB_565).into(viewHolder.imgNewsPic1);
                    Picasso.with(context).load(urls[1]).placeholder(R.drawable.img_news_default).config(Bitmap.Config.RGB_565).into(viewHolder.imgNewsPic2);
                    Picasso.with(context).load(urls[2]).placeholder(R.drawable.img_news_default).config(Bitmap.Config.RGB_565).into(viewHolder.imgNewsPic3);
                }
            }

            viewHolder.tvNewsDate.setText(item.url);
            viewHolder.tvNewsSource.setText(item.summary);
            viewHolder.tvNewsTitle.setText(item.label);
            // Type 0 shows the ad flag and marks the item selected on every bind. Other types hide
            // the flag so that a reused view does not keep it.
            if (item.type == 0) {
                viewHolder.tvNewsAdFlag.setVisibility(View.VISIBLE);
                markShown(item);
            } else {
                viewHolder.tvNewsAdFlag.setVisibility(View.GONE);
            }
            // A new listener per bind captures this row's item, so a reused holder never passes
            // the item it showed before.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkAdEvent(item);
                }
            });
        }

    }

    /**
     * Follows the same flow as bindPicsNews, but loads a single image from item.path and without
     * the RGB_565 config, so Picasso decodes it in its default format.
     */
    private void bindSinglePicNews(final SortableItem item, OptFinishSinglePicNewsViewHolder viewHolder) {
        if (null != item && item.timestamp > 0) {
            Picasso.with(context).load(item.path).placeholder(R.drawable.img_news_default).into(viewHolder.imgNewsPic);
            viewHolder.tvNewsDate.setText(item.url);
            viewHolder.tvNewsSource.setText(item.summary);
            viewHolder.tvNewsTitle.setText(item.label);
            if (item.type == 0) {
                viewHolder.tvNewsAdFlag.setVisibility(View.VISIBLE);
                markShown(item);
            } else {
                viewHolder.tvNewsAdFlag.setVisibility(View.GONE);
            }
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkAdEvent(item);
                }
            });
        }

    }

    /**
     * Builds the tip from the prefix string, the value and the unit string, then colours from
     * character 5 to the end. A 12-character result colours characters 5 to 11 and leaves the
     * first five in the view's own colour. The combined text needs at least 5 characters or
     * setSpan throws.
     */
    private void bindTop(IntValueHolder valueHolder, OptFinishTopViewHolder viewHolder) {
        SpannableString spanString = new SpannableString(context.getString(R.string.app_enahcne_over_plus_tip) + valueHolder.getValue() + context.getString(R.string.app_common_score));
        // Opaque ARGB colour; the high byte ff is full alpha.
        int color = 0xfffdeb3f;
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        spanString.setSpan(span, 5, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewHolder.tvOptAddTip.setText(spanString);
    }


    private void checkAdEvent(SortableItem item) {
        if (null != item) {
            switch (item.type) {
                case 0:
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The rank doubles as the view type, so it must be one of the values that onCreateViewHolder
     * maps (1 to 8).
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).getRank();
    }

    /**
     * Each holder class extends RecyclerView.ViewHolder directly, so at most one of these
     * instanceof tests matches per call. Both news rows read the entry's detail item, and the bind
     * method skips it when it is null.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (null != holder) {
            ScoreEntry entry = items.get(position);
            if (holder instanceof OptFinishTopViewHolder) {
                OptFinishTopViewHolder viewHolder = (OptFinishTopViewHolder) holder;
                bindTop(entry.getInfo(), viewHolder);
            }
            if (holder instanceof OptFinishHardWareOptViewHolder) {
                OptFinishHardWareOptViewHolder viewHolder = (OptFinishHardWareOptViewHolder) holder;
                bindHardWareOpt(viewHolder);
            }
            if (holder instanceof OptFinishGoldAdViewHolder) {
                OptFinishGoldAdViewHolder viewHolder = (OptFinishGoldAdViewHolder) holder;
            }
            if (holder instanceof OptFinishHotRecommendViewHolder) {
                OptFinishHotRecommendViewHolder viewHolder = (OptFinishHotRecommendViewHolder) holder;
            }
            if (holder instanceof OptFinishSinglePicNewsViewHolder) {
                OptFinishSinglePicNewsViewHolder viewHolder = (OptFinishSinglePicNewsViewHolder) holder;
                bindSinglePicNews(entry.getDetail(), viewHolder);
            }
            if (holder instanceof OptFinishPicsNewsViewHolder) {
                OptFinishPicsNewsViewHolder viewHolder = (OptFinishPicsNewsViewHolder) holder;
                bindPicsNews(entry.getDetail(), viewHolder);
            }

        }
    }

    /**
     * Maps a view type to its layout and holder: 1 top tip, 2 hardware button, 3 GoldAd pager, 4
     * hot recommend, 5 Gdt container, 6 HotRecommendWandoujia, 7 single-picture news, 8
     * three-picture news. Inflating with attachToRoot false lets RecyclerView add the view itself
     * while the parent still supplies layout params.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new OptFinishTopViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_opt_result_top, parent, false));
        } else if (viewType == 2) {
            return new OptFinishHardWareOptViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_hard_ware_opt, parent, false));
        } else if (viewType == 4) {
            return new OptFinishHotRecommendViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_hot_recommend, parent, false));
        } else if (viewType == 6) {
            return new OptFinishHotRecommendWandoujiaViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_hot_recommend_wandoujia, parent, false));
        } else if (viewType == 3) {
            return new OptFinishGoldAdViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_gold_ad, parent, false));
        } else if (viewType == 7) {
            return new OptFinishSinglePicNewsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_single_pic_news,parent,false));
        } else if (viewType == 8) {
            return new OptFinishPicsNewsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pics_news,parent,false));
        } else if (viewType == 5) {
            return new OptFinishGdtViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_rec_gdt,parent,false));
        }
        // Ranks outside 1 to 8 reach here and get null, so every entry's rank must be one of the
        // mapped values.
        return null;
    }

    static class OptFinishTopViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_opt_add_tip)
        TextView tvOptAddTip;

        public OptFinishTopViewHolder(View itemView) {
            super(itemView);
            // bind fills every @BindView field of this holder from itemView and throws if one is
            // missing.
            ButterKnife.bind(this, itemView);
        }
    }

    static class OptFinishHardWareOptViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_hard_ware_opt)
        TextView tvHardWareOpt;

        public OptFinishHardWareOptViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Row with an app icon, name, slogan, download text and an image pager whose height follows
     * the screen width.
     */
    static class OptFinishHotRecommendViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.vp_app_pic)
        InfiniteLoopViewPager viewPager;
        @BindView(R.id.img_icon)
        ImageView imgIcon;
        @BindView(R.id.tv_app_name)
        TextView tvAppName;
        @BindView(R.id.tv_app_slogan)
        TextView tvAppSlogan;
        @BindView(R.id.tv_download)
        TextView tvDownload;

        public OptFinishHotRecommendViewHolder(View itemView) {
            super(itemView);
            // Binding must come before the resize below, because viewPager is null until bind sets
            // it.
            ButterKnife.bind(this, itemView);
            ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
            // Height is the screen width less 30dp, times 0.40375587, truncated to an int. At 1080
            // px wide and density 3, (1080 − 90) × 0.40375587 ≈ 399.7, which gives 399 px.
            layoutParams.height = (int) ((DimenUtils.getScreenWidth(WifiEnhanceApp.getInstance()) - DimenUtils.dpToPx(WifiEnhanceApp.getInstance(), 30.0f)) * 0.40375587f);
            viewPager.setLayoutParams(layoutParams);
        }
    }

    static class OptFinishHotRecommendWandoujiaViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.vp_app_pic)
        InfiniteLoopViewPager viewPager;
        @BindView(R.id.img_icon)
        ImageView imgIcon;
        @BindView(R.id.tv_app_name)
        TextView tvAppName;
        @BindView(R.id.tv_download)
        TextView tvDownload;

        public OptFinishHotRecommendWandoujiaViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
            // Same sizing with a factor of 1.0, so the pager is as tall as the screen width less
            // 30dp: 990 px for a 1080 px screen at density 3.
            layoutParams.height = (int) ((DimenUtils.getScreenWidth(WifiEnhanceApp.getInstance()) - DimenUtils.dpToPx(WifiEnhanceApp.getInstance(), 30.0f)) * 1.0f);
            viewPager.setLayoutParams(layoutParams);
        }
    }

    static class OptFinishSinglePicNewsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_news_pic)
        ImageView imgNewsPic;
        @BindView(R.id.tv_news_title)
        TextView tvNewsTitle;
        @BindView(R.id.tv_news_source)
        TextView tvNewsSource;
        @BindView(R.id.tv_news_date)
        TextView tvNewsDate;
        @BindView(R.id.tv_news_ad_flag)
        TextView tvNewsAdFlag;

        public OptFinishSinglePicNewsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Integer division takes a third of the width left after 36dp. At 1080 px and density
            // 3, (1080 − 108) / 3 = 324, which is passed to setViewSizeByRatio with the ratio
            // 0.65.
            int width = (DimenUtils.getScreenWidth(WifiEnhanceApp.getInstance()) - DimenUtils.dpToPx(WifiEnhanceApp.getInstance(), 36.0f)) / 3;
            DimenUtils.setViewSizeByRatio(imgNewsPic, width, 0.65f);
        }
    }

    static class OptFinishPicsNewsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_news_pic1)
        ImageView imgNewsPic1;
        @BindView(R.id.img_news_pic2)
        ImageView imgNewsPic2;
        @BindView(R.id.img_news_pic3)
        ImageView imgNewsPic3;
        @BindView(R.id.tv_news_ad_flag)
        TextView tvNewsAdFlag;
        @BindView(R.id.tv_news_title)
        TextView tvNewsTitle;
        @BindView(R.id.tv_news_source)
        TextView tvNewsSource;
        @BindView(R.id.tv_news_date)
        TextView tvNewsDate;

        public OptFinishPicsNewsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // All three pictures share the width computed as in the single-picture holder (324 px
            // for a 1080 px screen at density 3) and the same 0.65 ratio.
            int width = (DimenUtils.getScreenWidth(WifiEnhanceApp.getInstance()) - DimenUtils.dpToPx(WifiEnhanceApp.getInstance(), 36.0f)) / 3;
            DimenUtils.setViewSizeByRatio(imgNewsPic1, width, 0.65f);
            DimenUtils.setViewSizeByRatio(imgNewsPic2, width, 0.65f);
            DimenUtils.setViewSizeByRatio(imgNewsPic3, width, 0.65f);
        }
    }

    /**
     * Row for view type 5, holding a FrameLayout container.
     */
    static class OptFinishGdtViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.fl_container)
        FrameLayout flContainer;
        public OptFinishGdtViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Row for view type 3, holding an InfiniteLoopViewPager. Unlike the recommend rows, its pager
     * keeps the height given by its layout.
     */
    static class OptFinishGoldAdViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.vp)
        InfiniteLoopViewPager viewPager;

        public OptFinishGoldAdViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
