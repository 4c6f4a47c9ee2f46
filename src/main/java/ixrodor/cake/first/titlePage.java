/*
 * Builds a page view that stacks a centered title, an image, a centered subtitle and an empty
 * filler vertically inside an inner column. Each constructor passes its arguments straight to the
 * matching init overload, which creates the child views, styles the two text rows and adds the
 * column to this layout. Nothing is kept after construction, so a page's content is fixed once it
 * is built.
 */
package ixrodor.cake.first;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class titlePage extends LinearLayout {
    static final ImageSet imageSet = new ImageSet();
    
    public titlePage(Context context,
                     Drawable image,
                     String title,
                     String text) {
        super(context);
        init(image,title,text);
        
    }
    
    /**
     * Java picks this overload when the caller's static type is SpannableString, so the subtitle
     * keeps its spans.
     */
    public titlePage(Context context,
                     Drawable image,
                     String title,
                     SpannableString text) {
        super(context);
        init(image,title,text);
        
    }

    /**
     * The String and SpannableString overloads run identical steps, so a style or layout change
     * must be made in both.
     */
    private void init(Drawable image, String title, String text) {

        LinearLayout linLayout = new LinearLayout(getContext());

        linLayout.setOrientation(LinearLayout.VERTICAL);

        ImageView imageView = new ImageView(getContext());
        imageView.setImageDrawable(image);

        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        TextView subtitleView = new TextView(getContext());
        subtitleView.setText(text);
        // An empty TextView is used only to take up the space weighted to it below.
        TextView spacer = new TextView(getContext());


        titleView.setGravity(Gravity.CENTER);
        // The single-argument setTextSize is in scaled pixels, so the title (23) and subtitle (17)
        // follow the user's font-size setting.
        titleView.setTextSize(23);
        titleView.setTextColor(Color.rgb(220,220,220));
        subtitleView.setGravity(Gravity.CENTER);
        subtitleView.setTextSize(17);
        subtitleView.setTextColor(Color.rgb(190,190,190));
        // Only the title row gets the drawable resource as its background.
        titleView.setBackgroundDrawable(getResources().getDrawable(R.drawable.fon));

        // The title and subtitle share this one params object, so editing it changes both rows;
        // weight 0 keeps them at their wrapped text height.
        LayoutParams tParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0);
        LayoutParams iParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 4);
        // The image (weight 4) and the spacer (weight 11) share the column's leftover height
        // according to these weights.
        LayoutParams sParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 11);
        // добавляем элементы в контейнер
        linLayout.addView(titleView,tParams);
        linLayout.addView(imageView,iParams);
        linLayout.addView(subtitleView,tParams);
        linLayout.addView(spacer,sParams);
        // добавляем laytot на страницу
        this.addView(linLayout, iParams);
    }

    private void init(Drawable image, String title, SpannableString text) {

        LinearLayout linLayout = new LinearLayout(getContext());

        linLayout.setOrientation(LinearLayout.VERTICAL);

        ImageView imageView = new ImageView(getContext());
        imageView.setImageDrawable(image);

        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        TextView subtitleView = new TextView(getContext());
        subtitleView.setText(text);
        TextView spacer = new TextView(getContext());


        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(23);
        titleView.setTextColor(Color.rgb(220,220,220));
        subtitleView.setGravity(Gravity.CENTER);
        subtitleView.setTextSize(17);
        subtitleView.setTextColor(Color.rgb(190,190,190));
        titleView.setBackgroundDrawable(getResources().getDrawable(R.drawable.fon));

        LayoutParams tParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0);
        LayoutParams iParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 4);
        LayoutParams sParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 11);
        // добавляем элементы в контейнер
        linLayout.addView(titleView,tParams);
        linLayout.addView(imageView,iParams);
        linLayout.addView(subtitleView,tParams);
        linLayout.addView(spacer,sParams);
        // добавляем laytot на страницу
        this.addView(linLayout, iParams);
    }


}
