/*
 * Builds Leanback image cards for Movie items and binds each item's title and image URL to a card.
 * onCreateViewHolder must run before any bind: it stores the parent view and loads the colors and
 * icons that binding reads. onBindViewHolder picks an error drawable by exact title match, or
 * draws one from the title and URL for any other title, and Glide shows it only if the URL fails
 * to load. Background color follows selection through an overridden setSelected, and unbinding
 * clears the images from recycled cards.
 */
package com.renvavik.v22;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.leanback.widget.ImageCardView;
import androidx.leanback.widget.Presenter;

import com.bumptech.glide.Glide;

/**
 * A CardPresenter is used to generate Views and bind Objects to them on demand. It contains an
 * ImageCardView.
 */
public class CardPresenter extends Presenter {
    private static final String TAG = "CardPresenter";

    /**
     * Pixel size passed to setMainImageDimensions for every bound card, whichever branch binds it.
     */
    private static final int CARD_WIDTH = 300;
    private static final int CARD_HEIGHT = 176;
    /**
     * Used in onBindViewHolder for resources and display density, so binding before any
     * onCreateViewHolder call would throw on null.
     */
    ViewGroup parent;
    /**
     * Static, so every instance shares these two colors; each onCreateViewHolder call reloads them
     * from the parent's context.
     */
    private static int sDefaultBackgroundColor;
    private static int sSelectedBackgroundColor;
    /**
     * Reassigned on each titled bind to that title's error drawable, so it holds whichever icon
     * was chosen last, not a fixed default.
     */
    private Drawable mDefaultCardImage;
    Drawable mDefaultCardImage_settings;
    private ShapeDrawable drawable;
    Drawable google;
    Drawable baidu;
    Drawable bing;
    Drawable mDefaultCardImage_delete;
    /**
     * Rebuilt and overwritten for each card whose title matches none of the fixed titles.
     */
    Drawable generatedImage;

    /**
     * Colors both the card and its info field, so the whole card changes color together.
     */
    private static void updateCardBackgroundColor(ImageCardView view, boolean selected) {
        int color = selected ? sSelectedBackgroundColor : sDefaultBackgroundColor;

        view.setBackgroundColor(color);
        view.findViewById(R.id.info_field).setBackgroundColor(color);
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {

        this.parent=parent;
        // All colors and icons are loaded again for every view holder created.
        sDefaultBackgroundColor =
                ContextCompat.getColor(parent.getContext(), R.color.default_background);
        sSelectedBackgroundColor =
                ContextCompat.getColor(parent.getContext(), R.color.selected_background);
        mDefaultCardImage = ContextCompat.getDrawable(parent.getContext(), R.drawable.movie);
        mDefaultCardImage_settings = ContextCompat.getDrawable(parent.getContext(), R.drawable.settings);
        google = ContextCompat.getDrawable(parent.getContext(), R.drawable.g);
        baidu = ContextCompat.getDrawable(parent.getContext(), R.drawable.ba);
        bing = ContextCompat.getDrawable(parent.getContext(), R.drawable.b);
        mDefaultCardImage_delete=ContextCompat.getDrawable(parent.getContext(), R.drawable.delete);

        // setSelected is overridden so the background color is updated every time the selection
        // state changes.
        ImageCardView cardView =
                new ImageCardView(parent.getContext()) {
                    @Override
                    public void setSelected(boolean selected) {
                        updateCardBackgroundColor(this, selected);
                        super.setSelected(selected);
                    }
                };

        // The card can take focus, including in touch mode, and starts in the unselected color.
        cardView.setFocusable(true);
        cardView.setFocusableInTouchMode(true);
        updateCardBackgroundColor(cardView, false);
        return new Presenter.ViewHolder(cardView);
    }


    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        // Precondition: every item bound here must be a Movie, or the cast throws.
        Movie movie = (Movie) item;
        ImageCardView cardView = (ImageCardView) viewHolder.view;

        // With a null image URL nothing is set at all: no title, size or image.
        if (movie.getCardImageUrl() != null) {

            // Titles are compared exactly and case-sensitively, and the title must not be null.
            // The branches differ only in the error drawable that Glide shows when the URL fails.
            // Privacy reuses the settings icon, and both delete titles share one icon.
            if (movie.getTitle().equals("Settings")){
                mDefaultCardImage=mDefaultCardImage_settings;
                cardView.setTitleText(movie.getTitle());
                cardView.setMainImageDimensions(CARD_WIDTH, CARD_HEIGHT);
                Glide.with(viewHolder.view.getContext())
                        .load(movie.getCardImageUrl())
                        .centerCrop()
                        .error(mDefaultCardImage)
                        .into(cardView.getMainImageView());
                return;
            }

            else if (movie.getTitle().equals("Google")){
                mDefaultCardImage=google;
                cardView.setTitleText(movie.getTitle());
                cardView.setMainImageDimensions(CARD_WIDTH, CARD_HEIGHT);
                Glide.with(viewHolder.view.getContext())
                        .load(movie.getCardImageUrl())
                        .centerCrop()
                        .error(mDefaultCardImage)
                        .into(cardView.getMainImageView());
                return;
            }

            else if (movie.getTitle().equals("Bing")){
                mDefaultCardImage=bing;
                cardView.setTitleText(movie.getTitle());
                cardView.setMainImageDimensions(CARD_WIDTH, CARD_HEIGHT);
                Glide.with(viewHolder.view.getContext())
                        .load(movie.getCardImageUrl())
                        .centerCrop()
                        .error(mDefaultCardImage)
                        .into(cardView.getMainImageView());
                return;

            }

            else if (movie.getTitle().equals("Baidu")){
                mDefaultCardImage=baidu;
                cardView.setTitleText(movie.getTitle());
                cardView.setMainImageDimensions(CARD_WIDTH, CARD_HEIGHT);
                Glide.with(viewHolder.view.getContext())
                        .load(movie.getCardImageUrl())
                        .centerCrop()
                        .error(mDefaultCardImage)
                        .into(cardView.getMainImageView());
                return;
            }

            else if (movie.getTitle().equals("Privacy")){
                mDefaultCardImage=mDefaultCardImage_settings;
                cardView.setTitleText(movie.getTitle());
                cardView.setMainImageDimensions(CARD_WIDTH, CARD_HEIGHT);
                Glide.with(viewHolder.view.getContext())
                        .load(movie.getCardImageUrl())
                        .centerCrop()
                        .error(mDefaultCardImage)
                        .into(cardView.getMainImageView());
                return;
            }

            else if (movie.getTitle().equals("Delete Bookmarks")||movie.getTitle().equals("Delete History")){
                mDefaultCardImage=mDefaultCardImage_delete;
                cardView.setTitleText(movie.getTitle());
                cardView.setMainImageDimensions(CARD_WIDTH, CARD_HEIGHT);
                Glide.with(viewHolder.view.getContext())
                        .load(movie.getCardImageUrl())
                        .centerCrop()
                        .error(mDefaultCardImage)
                        .into(cardView.getMainImageView());
                return;
            }

            // Fallback image: title and URL drawn on a random colored background
            Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
            // Fallback image is a 200x200 bitmap, drawn into through this canvas.
            Canvas canvas = new Canvas(bitmap);
            RandomColors randomColors=new RandomColors();
            // Density scales the text sizes; for example, density 2 makes the 12 size into 24 px.
            final float scale = parent.getResources().getDisplayMetrics().density;

            canvas.drawColor(randomColors.getColor());
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);


            // The width is measured before the text size is set, so it uses the paint's default
            // size.
            float textWidth=paint.measureText(movie.getTitle());

         paint.setColor(Color.BLACK);
            paint.setTextSize(12 * scale);
            int x = (canvas.getWidth() / 2);
            // The baseline is moved so the text sits centred vertically. For example, a 200 px
            // height gives 100; with ascent -30 and descent 8 the sum is -22, so y = 100 + 11 =
            // 111.
            int y = (int) ((canvas.getHeight() / 2) - ((paint.descent() + paint.ascent()) / 2));
            // Short titles are centred and longer ones start at x=10. For example, width 50 gives
            // 250, which is under 300, so centred; width 70 gives 350, so left-aligned.
            if ((textWidth*5)<300){
                paint.setTextAlign(Paint.Align.CENTER);
            }
            else {
                paint.setTextAlign(Paint.Align.LEFT);
                x=10;
            }
            canvas.drawText(movie.getTitle(), x, y, paint);



            // The URL is always drawn left-aligned from x=10; any text past 200 px is cut off by
            // the bitmap edge.
            paint.setTextAlign(Paint.Align.LEFT);

            paint.setTextSize(10 * scale);

            // ascent+descent is negative, so this moves the URL below the title. For example, a
            // sum of -18 gives -9*4 = -36, so the URL is drawn at y+36.
            canvas.drawText(movie.getCardImageUrl(), 10,y- ((paint.descent() + paint.ascent()) /2.0F*4.0F) , paint);

            // Wrapped with the parent's resources so the drawable takes on the display density.
            generatedImage = new BitmapDrawable(parent.getResources(), bitmap);

            cardView.setTitleText(movie.getTitle());
            cardView.setMainImageDimensions(CARD_WIDTH, CARD_HEIGHT);
            // Glide still tries the URL first; the generated bitmap appears only if that load
            // fails.
            Glide.with(viewHolder.view.getContext())
                    .load(movie.getCardImageUrl())
                    .centerCrop()
                    .error(generatedImage)
                    .into(cardView.getMainImageView());
        }
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        // Clears badge and main image so a recycled card shows no stale picture from its last
        // item.
        ImageCardView cardView = (ImageCardView) viewHolder.view;
        cardView.setBadgeImage(null);
        cardView.setMainImage(null);
    }
}
