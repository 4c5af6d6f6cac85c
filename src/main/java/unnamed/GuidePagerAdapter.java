/*
 * Feeds a ViewPager with guide pages, one per raw image resource id, in list order. For each page,
 * instantiateItem decodes the image, shows the enter button only on the final page, and adds the
 * view to the container. That returned view is the key that isViewFromObject matches and
 * destroyItem removes. The final page's button opens MainTabActivity and closes the guide when the
 * context is an Activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fy.wifiplus.MainTabActivity;
import com.fy.wifiplus.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class GuidePagerAdapter extends PagerAdapter {

    private Context context;
    private List<Integer> resIds;

    public GuidePagerAdapter(Context context, List<Integer> resIds) {
        super();
        this.context = context;
        this.resIds = resIds;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    @Override
    public int getCount() {
        return resIds.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int resId = resIds.get(position);
        // Inflating with a null parent skips the container's layout params; the view is attached
        // explicitly further down.
        View view = LayoutInflater.from(context).inflate(R.layout.item_guide, null);
        ImageView imgView = view.findViewById(R.id.img_guide);
        TextView textView = view.findViewById(R.id.text_guide);
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 stores 2 bytes per pixel instead of ARGB_8888's 4 and drops alpha, halving
        // bitmap memory for full-screen images.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        InputStream is = context.getResources().openRawResource(resId);
        // decodeStream returns null if the bytes cannot be decoded, and the drawable is then built
        // from that null bitmap.
        Bitmap bmp = BitmapFactory.decodeStream(is, null, opt);
        try {
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        imgView.setImageDrawable(new BitmapDrawable(context.getResources(), bmp));

        // 最后一页显示进入主界面的按钮
        if (position == resIds.size() - 1) {
            textView.setVisibility(View.VISIBLE);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, MainTabActivity.class));
                    // finish() is called only when the context is an Activity, so a non-Activity
                    // context leaves the caller open.
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }

                }
            });
        } else {
            textView.setVisibility(View.GONE);
        }
        // Adding the view and returning that same object is what makes isViewFromObject's identity
        // check hold.
        container.addView(view);
        return view;
    }
}
