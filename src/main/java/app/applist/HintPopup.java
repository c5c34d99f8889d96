/*
 * Runs a three-step overlay tutorial on top of the launcher's drag layer, one full-screen
 * PopupWindow per step. setState picks the step: 3 shows the first tip, 2 the second and 1 the
 * third. The next button on each step counts state down, and on the last step it ends the
 * tutorial. Each step inflates its own layout, points the shared pointer and label fields at that
 * layout's views and places them with translations. The targets are either bitmap captures of real
 * launcher views or default arrow icons. Five ValueAnimators, built once in the constructor, read
 * those fields on every frame, so they always fade in the views of the step most recently shown.
 */
package app.applist;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.device2.DensityUtils;
import app.device2.ScreenUtils;
import app.overlay.UsageAccessHelper;
import app.usage.UsageReceiver;
import app.util.ResourceUtils;

import com.ellaria.brand.zenlauncher.Launcher;
import com.ellaria.brand.zenlauncher.R;
import com.ellaria.brand.zenlauncher.favorite.SpeedyContainer;
import com.ellaria.brand.zenlauncher.scenes.BubbleView;
import com.ellaria.brand.zenlauncher.scenes.SpeedDial;
import com.ellaria.brand.zenlauncher.scenes.utils.DragLayer;

import java.util.ArrayList;

public class HintPopup {

    public Launcher launcher;
    public DragLayer dragLayer;
    public PopupWindow popup = null;
    public SpeedDial speedDial;
    public GridView gridView;
    public SpeedyContainer speedyContainer;
    public LayoutInflater inflater;

    /**
     * Current step, counting down from 3 to 1; the fade listeners read it to skip a pointer that
     * the current step does not set.
     */
    public int state;

    public int screenWidth;
    public int screenHeight;

    /**
     * Rebound by each step to views of that step's layout; a step that does not set one leaves it
     * pointing at an earlier layout, or null.
     */
    public ImageView firstPointer;
    public View firstLabel;
    public ImageView secondPointer;
    public View secondLabel;
    public View thirdLabel;

    public Button skipButton;
    public Button nextButton;

    public ValueAnimator firstFadeIn;
    public ValueAnimator secondFadeIn;
    public ValueAnimator skipFadeIn;

    public ValueAnimator lateFadeIn;
    public ValueAnimator lastFadeIn;

    public Interpolator interpolator;

    /**
     * The views and the screen size are read once here, so a later rotation or layout change is
     * not reflected in the positions of the tips.
     */
    public HintPopup(Launcher l) {
        launcher = l;
        dragLayer = l.getDragLayer();
        speedDial = launcher.getSpeedDial();
        gridView = launcher.getAppsGrid();
        speedyContainer = launcher.getSpeedyContainer();

        screenWidth = ScreenUtils.getScreenWidth(l);
        screenHeight = ScreenUtils.getScreenHeight(l);

        inflater = LayoutInflater.from(l);

        interpolator = AnimationUtils.loadInterpolator(l, android.R.anim.accelerate_interpolator);

        // fade in first pointer and label
        firstFadeIn = ValueAnimator.ofFloat(0, 1);
        // With a 500 ms delay and 500 ms duration, this fade ends about 1000 ms after its set
        // starts; animators played after it begin then.
        firstFadeIn.setDuration(500);
        firstFadeIn.setStartDelay(500);
        firstFadeIn.setInterpolator(interpolator);
        firstFadeIn.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                Float fValue = (Float) valueAnimator.getAnimatedValue();
                // The third tip (state 1) never assigns firstPointer, so animating it there would
                // touch a view from an earlier layout, or null on a first run.
                if (state != 1) { // pointer1 is not used in this state
                    firstPointer.setAlpha(fValue);
                }
                firstLabel.setAlpha(fValue);
            }
        });

        // fade in second pointer and label
        secondFadeIn = ValueAnimator.ofFloat(0, 1);
        secondFadeIn.setDuration(500);
        secondFadeIn.setStartDelay(200);
        secondFadeIn.setInterpolator(interpolator);
        secondFadeIn.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                Float fValue = (Float) valueAnimator.getAnimatedValue();
                // The second tip (state 2) binds hint_pointer1 to firstPointer and never assigns
                // secondPointer, so that field is skipped here.
                if (state != 2) { // pointer2 is not used in this state
                    secondPointer.setAlpha(fValue);
                }
                secondLabel.setAlpha(fValue);
            }
        });

        // Fades the skip button. It is played only in the second tip, when usage access is
        // supported.
        skipFadeIn = ValueAnimator.ofFloat(0, 1);
        skipFadeIn.setDuration(500);
        skipFadeIn.setInterpolator(interpolator);
        skipFadeIn.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                Float value = (Float) valueAnimator.getAnimatedValue();
                skipButton.setAlpha(value);
            }
        });

        // Fades the third label, which only the second tip's layout binds.
        lateFadeIn = ValueAnimator.ofFloat(0, 1);
        lateFadeIn.setDuration(500);
        lateFadeIn.setInterpolator(interpolator);
        lateFadeIn.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                Float value = (Float) valueAnimator.getAnimatedValue();
                thirdLabel.setAlpha(value);
            }
        });

        // Fades the next button; its start delay is set again by each step before playing, because
        // the second tip may leave it at 200 ms.
        lastFadeIn = ValueAnimator.ofFloat(0, 1);
        lastFadeIn.setDuration(500);
        lastFadeIn.setInterpolator(interpolator);
        lastFadeIn.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                Float value = (Float) valueAnimator.getAnimatedValue();
                nextButton.setAlpha(value);
            }
        });
    }

    /**
     * The bitmap is sized to the view's current size; a view that is not laid out has width 0, and
     * Bitmap.createBitmap throws on that, which is why callers check getWidth() first.
     */
    public final Bitmap captureView(View view) {
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        view.draw(c);
        return b;
    }

    /**
     * Draws the icon into a width-by-height bitmap, centres it on a canvas enlarged by inset in
     * each dimension and draws the shadow drawable over the whole. For example, width, height and
     * inset of 60 px give a 120 px square with the icon at (30, 30); an odd inset leaves the extra
     * pixel on the right and bottom.
     */
    public final BitmapDrawable createIconDrawable(int icon, int width, int height, int inset) {
        // draw icon
        Bitmap bmp1 = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c1 = new Canvas(bmp1);
        Rect r1 = new Rect(0, 0, width, height);
        Drawable d1 = launcher.getResources().getDrawable(icon);
        d1.setBounds(r1);
        d1.draw(c1);

        // place the icon on a larger bitmap and draw the shadow over it
        int width2 = width + inset;
        int height2 = height + inset;

        Bitmap bmp2 = Bitmap.createBitmap(width2, height2, Bitmap.Config.ARGB_8888);
        Canvas c2 = new Canvas(bmp2);

        c2.drawBitmap(bmp1, inset / 2, inset / 2, null);

        Rect r2 = new Rect(0, 0, width2, height2);
        Drawable d2 = launcher.getResources().getDrawable(R.drawable.shadow);
        d2.setBounds(r2);
        d2.draw(c2);

        return new BitmapDrawable(launcher.getResources(), bmp2);
    }

    /**
     * Same centring as createIconDrawable, but the content is a live capture of the view; with
     * inset 0 the result matches the view's size, so it can be placed exactly over it.
     */
    public final BitmapDrawable createHighlightDrawable(View view, int inset, boolean shadow) {
        Bitmap bmp1 = captureView(view);

        int width2 = view.getWidth() + inset;
        int height2 = view.getHeight() + inset;

        Bitmap bmp2 = Bitmap.createBitmap(width2, height2, Bitmap.Config.ARGB_8888);
        Canvas c2 = new Canvas(bmp2);

        c2.drawBitmap(bmp1, inset / 2, inset / 2, null);

        if (shadow) {
            Rect r2 = new Rect(0, 0, width2, height2);
            Drawable d2 = launcher.getResources().getDrawable(R.drawable.shadow);
            d2.setBounds(r2);
            d2.draw(c2);
        }

        return new BitmapDrawable(launcher.getResources(), bmp2);
    }

    /**
     * Safe to call twice: the second call finds popup null and does nothing. The launcher's
     * tipsShowing flag is cleared only here.
     */
    public void dismiss() {
        if (this.popup != null) {
            if (this.popup.isShowing()) {
                this.popup.dismiss();
            }
            this.popup = null;
            launcher.tipsShowing = false;
        }
    }

    /**
     * Values other than 1, 2 and 3 only store the state and show nothing.
     */
    public void setState(int state) {
        this.state = state;
        switch (state) {
            case 1:
                showThirdTip();
                break;
            case 2:
                showSecondTip();
                break;
            case 3:
                showFirstTip();
                break;
        }
    }

    /**
     * Hides the skip button and reveals the third label and next button, which the second tip
     * leaves transparent when usage access is supported; it then asks for usage access if it is
     * still missing. It assumes a step has already bound skipButton, thirdLabel and nextButton.
     */
    public void onStart(Context context) {
        skipButton.setVisibility(View.GONE);
        // start animation
        AnimatorSet asf = new AnimatorSet();
        asf.play(lateFadeIn).with(lastFadeIn);
        asf.start();

        // first, check usage access
        if (!UsageAccessHelper.hasUsageAccess(context)) {
            UsageAccessHelper.showUsageAccessNotice(launcher);
        }
    }

    public final void showFirstTip() {
        // create and show popup
        View layout = inflater.inflate(R.layout.overlay_tips_step1, null);
        popup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        int icon_tip_width = DensityUtils.dpToPxContext(launcher, 20);
        int label_offset_x = DensityUtils.dpToPxContext(launcher, 215);

        // put pointer and label next to the all apps button
        Rect r1 = new Rect();
        View target = launcher.dockBar.findViewById(R.id.all_apps_button);

        firstPointer = (ImageView) layout.findViewById(R.id.hint_pointer1);

        // draw default pointer
        BitmapDrawable bmp1 = createIconDrawable(R.drawable.icon_tips_all_apps_v301, icon_tip_width, icon_tip_width, icon_tip_width);
        firstPointer.setImageDrawable(bmp1);

        target.getGlobalVisibleRect(r1);
        // The pointer drawable is twice icon_tip_width wide because the inset equals the width;
        // these offsets place its right part over the all-apps button's top-right corner.
        firstPointer.setTranslationX(r1.right - icon_tip_width * 3 / 2);
        firstPointer.setTranslationY(r1.top - icon_tip_width / 2);
        firstPointer.setAlpha(0f);

        // put label1 next to the pointer
        int label_x = r1.right - label_offset_x - icon_tip_width / 4;
        // Uses the pointer drawable's intrinsic width, not icon_tip_width, so the label's vertical
        // offset follows the drawable's density scaling.
        int label_y = r1.bottom - bmp1.getIntrinsicWidth() / 4;
        firstLabel = layout.findViewById(R.id.hint_label1);
        TextView tv1 = (TextView) layout.findViewById(R.id.txt_label1);
        tv1.setText(ResourceUtils.getString(launcher, R.string.launch_tip1));
        firstLabel.setTranslationX(label_x);
        firstLabel.setTranslationY(label_y);
        firstLabel.setAlpha(0f);

        secondPointer = (ImageView) layout.findViewById(R.id.hint_pointer2);

        View target2 = launcher.dockBar.getMiddleView();
        BitmapDrawable bmp2;
        int label2_x, label2_y;
        // Falls back to the default arrow when the dock bar has no middle view or it is not laid
        // out yet, since capturing it would fail.
        if (target2 != null && target2.getWidth() > 0) {
            // draw pointer to the target
            int inset2 = target2.getWidth() / 2;
            bmp2 = createHighlightDrawable(target2, inset2, true);
            target2.getGlobalVisibleRect(r1);
            secondPointer.setImageDrawable(bmp2);
            // Shifting left and up by half the inset centres the enlarged capture on the real
            // view; for a 100 px view the inset is 50, so the capture is 150 px and starts 25 px
            // to the left and above.
            secondPointer.setTranslationX(r1.left - inset2 / 2);
            secondPointer.setTranslationY(r1.top - inset2 / 2);

            // update label2's position
            label2_x = r1.right - bmp2.getIntrinsicWidth() / 4;
            label2_y = r1.bottom - bmp2.getIntrinsicWidth() / 4;
        } else {
            // draw default pointer
            label2_x = DensityUtils.dpToPxContext(launcher, 90);
            label2_y = screenHeight / 2;
            // Reassigned for the fallback arrow; the 20 dp value above is no longer used after
            // this point.
            icon_tip_width = DensityUtils.dpToPxContext(launcher, 40);
            bmp2 = createIconDrawable(R.drawable.icon_tips_up_v301, icon_tip_width, icon_tip_width, icon_tip_width / 2);
            secondPointer.setImageDrawable(bmp2);
            secondPointer.setTranslationX(label2_x);
            secondPointer.setTranslationY(label2_y);

            // default label2's position;
            label2_x += icon_tip_width;
            // Moves the label one icon width right and down, to just past the arrow.
            label2_y += icon_tip_width;
        }
        secondPointer.setAlpha(0f);

        // update label2's position
        secondLabel = layout.findViewById(R.id.hint_label2);
        TextView tv2 = (TextView) layout.findViewById(R.id.txt_label2);
        tv2.setText(ResourceUtils.getString(launcher, R.string.launch_tip2));
        secondLabel.setTranslationX(label2_x);
        secondLabel.setTranslationY(label2_y);
        secondLabel.setAlpha(0f);

        setupCloseButton(layout);

        popup.setAnimationStyle(R.style.Animation_Popup);
        popup.showAtLocation(dragLayer, Gravity.TOP, 0, 0);

        AnimatorSet asf = new AnimatorSet();
        // The animators are shared across steps, so the delay is reset here in case the second tip
        // left it at 200 ms. The next button then fades in after the first fade, about one second
        // after start.
        lastFadeIn.setStartDelay(0);
        asf.play(firstFadeIn).with(secondFadeIn);
        asf.play(lastFadeIn).after(firstFadeIn);
        asf.start();
    }

    /**
     * Places the close button 100 dp from the right edge and 65 dp from the bottom edge of the
     * screen. It stays transparent until lastFadeIn plays; a click shows the next tip, or on the
     * last one dismisses the popup.
     */
    public final void setupCloseButton(View layout) {
        // Translations measure from the layout's origin, so these are the button's left and top
        // edges.
        int sx = screenWidth - DensityUtils.dpToPxContext(launcher, 100);
        int sy = screenHeight - DensityUtils.dpToPxContext(launcher, 65);
        nextButton = (Button) layout.findViewById(R.id.btn_close);
        nextButton.setTranslationX(sx);
        nextButton.setTranslationY(sy);
        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The tips count down from 3: each click shows the next one, and the last ends them.
                if (state > 1) {
                    // Closes only the window; tipsShowing stays set because setState immediately
                    // opens the next step's popup and replaces the field.
                    popup.dismiss();
                    setState(state - 1);
                } else {
                    dismiss();
                }
            }
        });
        nextButton.setAlpha(0f);
    }

    public final void showSecondTip() {
        // create and show popup
        View layout = inflater.inflate(R.layout.overlay_tips_step2, null);
        popup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        int icon_tip_width;
        Rect r1 = new Rect();

        firstPointer = (ImageView) layout.findViewById(R.id.hint_pointer1);

        // point pointer1 at the first app of the grid, or at a default position
        BitmapDrawable bmp1;
        int label1_x, label1_y;
        // Needs a laid-out first grid cell to capture; otherwise a default arrow is placed 20 dp
        // by 80 dp from the top-left.
        if (gridView != null && gridView.getChildCount() > 0 && gridView.getChildAt(0).getWidth() > 0) {
            View target = gridView.getChildAt(0);
            target.getGlobalVisibleRect(r1);

            // draw pointer overlay to the target
            int inset2 = target.getWidth() / 2;
            bmp1 = createHighlightDrawable(target, inset2, true);
            firstPointer.setImageDrawable(bmp1);
            firstPointer.setTranslationX(r1.left - inset2 / 2);
            firstPointer.setTranslationY(r1.top - inset2 / 2);

            // update label1's position
            label1_x = r1.right - bmp1.getIntrinsicWidth() / 4;
            label1_y = r1.bottom - bmp1.getIntrinsicWidth() / 4;
        } else {
            // draw default pointer
            label1_x = DensityUtils.dpToPxContext(launcher, 20);
            label1_y = DensityUtils.dpToPxContext(launcher, 80);

            icon_tip_width = DensityUtils.dpToPxContext(launcher, 40);
            // The inset is half the width, so the arrow drawable is 1.5 times icon_tip_width
            // square.
            bmp1 = createIconDrawable(R.drawable.icon_tips_up_v301, icon_tip_width, icon_tip_width, icon_tip_width / 2);

            firstPointer.setImageDrawable(bmp1);
            firstPointer.setTranslationX(label1_x);
            firstPointer.setTranslationY(label1_y);

            // calculate default pointer1 size
            label1_x += icon_tip_width;
            label1_y += icon_tip_width;
        }
        firstPointer.setAlpha(0f);

        // put label1 next to pointer1
        firstLabel = layout.findViewById(R.id.hint_label1);
        TextView tv1 = (TextView) layout.findViewById(R.id.txt_label1);
        tv1.setText(ResourceUtils.getString(launcher, R.string.launch_tip3));
        firstLabel.setTranslationX(label1_x);
        firstLabel.setTranslationY(label1_y);
        firstLabel.setAlpha(0f);

        secondLabel = layout.findViewById(R.id.hint_label2);

        // update label2's text
        tv1 = (TextView) layout.findViewById(R.id.txt_label2);
        if (UsageAccessHelper.isUsageAccessSupported(launcher)) {
            tv1.setText(ResourceUtils.getString(launcher, R.string.launch_tip5));
        } else {
            tv1.setText(ResourceUtils.getString(launcher, R.string.launch_tip4));
        }

        // put at 30% height
        label1_x = DensityUtils.dpToPxContext(launcher, 30);
        label1_y = screenHeight * 3 / 10;

        // update label2's position
        secondLabel.setTranslationX(label1_x);
        secondLabel.setTranslationY(label1_y);
        secondLabel.setAlpha(0f);

        thirdLabel = layout.findViewById(R.id.hint_label3);

        // update label3's text
        tv1 = (TextView) layout.findViewById(R.id.txt_label3);
        tv1.setText(ResourceUtils.getString(launcher, R.string.launch_tip6));

        speedyContainer.getGlobalVisibleRect(r1);

        // put above the speedy container
        label1_x = screenWidth - DensityUtils.dpToPxContext(launcher, 220);
        // Puts label3's top 130 dp above the speedy container's visible top, 220 dp in from the
        // right edge.
        label1_y = r1.top - DensityUtils.dpToPxContext(launcher, 130);

        // update label3's position
        thirdLabel.setTranslationX(label1_x);
        thirdLabel.setTranslationY(label1_y);
        thirdLabel.setAlpha(0f);

        // show speedy overlay
        View container = dragLayer.findViewById(R.id.speedy_layout);
        // A speedy layout that is not laid out (width 0) cannot be captured, so no overlay is shown.
        if (container.getWidth() > 0) {
            container.getGlobalVisibleRect(r1);
            // Inset 0 and no shadow make the capture the same size as the container, so at the
            // container's own position it redraws the container above the overlay.
            BitmapDrawable bmp3 = createHighlightDrawable(container, 0, false);
            ImageView speedyHighlight = (ImageView) layout.findViewById(R.id.hint_speedy);
            speedyHighlight.setImageDrawable(bmp3);
            speedyHighlight.setTranslationX(r1.left);
            speedyHighlight.setTranslationY(r1.top);
        }

        setupCloseButton(layout);

        // setup skip button if necessary
        setupSkipButton(layout);

        popup.setAnimationStyle(R.style.Animation_Popup);
        popup.showAtLocation(dragLayer, Gravity.TOP, 0, 0);

        AnimatorSet asf = new AnimatorSet();
        // When usage access is supported, only the skip button follows the first fade, and the
        // third label and next button stay transparent until onStart plays them. Otherwise the
        // third label follows the first fade, and the next button starts with it after a 200 ms
        // delay.
        if (UsageAccessHelper.isUsageAccessSupported(launcher)) {
            skipFadeIn.setStartDelay(0);
            asf.play(firstFadeIn).with(secondFadeIn);
            asf.play(skipFadeIn).after(firstFadeIn);
        } else {
            lastFadeIn.setStartDelay(200);
            asf.play(firstFadeIn).with(secondFadeIn);
            asf.play(lateFadeIn).after(firstFadeIn);
            asf.play(lateFadeIn).with(lastFadeIn);
        }
        asf.start();
    }

    public final void setupSkipButton(View layout) {
        int sx;
        int sy;
        skipButton = (Button) layout.findViewById(R.id.btn_skip);
        if (UsageAccessHelper.isUsageAccessSupported(launcher)) {
            sx = screenWidth - DensityUtils.dpToPxContext(launcher, 100);
            // The same right offset as the close button, 200 dp higher.
            sy = screenHeight - DensityUtils.dpToPxContext(launcher, 265);
            skipButton.setTranslationX(sx);
            skipButton.setTranslationY(sy);
            skipButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Asks for usage access and broadcasts ACTION_TIP_SHOW; the popup itself stays
                    // open.
                    UsageAccessHelper.requestUsageAccess(launcher, 6);
                    Intent intent = new Intent(UsageReceiver.ACTION_TIP_SHOW);
                    launcher.sendBroadcast(intent);
                }
            });
            skipButton.setAlpha(0f);
        } else {
            // GONE rather than transparent, so the button takes no space and receives no clicks.
            skipButton.setVisibility(View.GONE);
        }
    }

    public final void showThirdTip() {
        // create and show popup
        View layout = inflater.inflate(R.layout.overlay_tips_step3, null);
        popup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // put label at 40% height
        int bubble_x = DensityUtils.dpToPxContext(launcher, 30);
        int bubble_y = screenHeight * 4 / 10;
        firstLabel = layout.findViewById(R.id.hint_label1);
        TextView tv1 = (TextView) layout.findViewById(R.id.txt_label1);
        tv1.setText(ResourceUtils.getString(launcher, R.string.launch_tip7));
        firstLabel.setTranslationX(bubble_x);
        firstLabel.setTranslationY(bubble_y);
        firstLabel.setAlpha(0f);

        // This step's pointer is bound to secondPointer, so secondFadeIn animates it, and
        // firstFadeIn skips firstPointer because state is 1.
        secondPointer = (ImageView) layout.findViewById(R.id.hint_pointer1);

        // point to the first bubble, or to a default position
        BitmapDrawable bmp;
        ArrayList<BubbleView> bubbleViews = speedDial.getBubbleViews();
        int pointer_x, pointer_y, label2_x, label2_y;
        // Uses the first bubble only when one exists and is laid out; otherwise a default arrow
        // goes 60 dp from the left and 180 dp above the bottom.
        if (bubbleViews.size() > 0 && bubbleViews.get(0).getWidth() > 0) {

            Rect r1 = new Rect();
            bubbleViews.get(0).getGlobalVisibleRect(r1);

            // draw pointer overlay to the target, maybe cover bubble icon
            bmp = createHighlightDrawable(bubbleViews.get(0), 0, true);

            secondPointer.setImageDrawable(bmp);
            secondPointer.setTranslationX(r1.left);
            secondPointer.setTranslationY(r1.top);
            // update label2's position
            label2_x = r1.right - bmp.getIntrinsicWidth() * 2 / 5;
            label2_y = r1.bottom - bmp.getIntrinsicWidth() * 2 / 5;

        } else {
            pointer_x = DensityUtils.dpToPxContext(launcher, 60);
            pointer_y = screenHeight - DensityUtils.dpToPxContext(launcher, 180);
            int icon_tip_width = DensityUtils.dpToPxContext(launcher, 40);
            bmp = createIconDrawable(R.drawable.icon_tips_up_v301, icon_tip_width, icon_tip_width, icon_tip_width / 2);

            secondPointer.setImageDrawable(bmp);
            secondPointer.setTranslationX(pointer_x);
            secondPointer.setTranslationY(pointer_y);

            label2_x = pointer_x + icon_tip_width;
            label2_y = pointer_y + icon_tip_width;
        }

        secondPointer.setAlpha(0f);

        // update label2's position
        secondLabel = layout.findViewById(R.id.hint_label2);

        // update label2's text
        TextView tv3 = (TextView) layout.findViewById(R.id.txt_label2);
        tv3.setText(ResourceUtils.getString(launcher, R.string.launch_tip8));

        secondLabel.setTranslationX(label2_x);
        secondLabel.setTranslationY(label2_y);
        secondLabel.setAlpha(0f);

        setupCloseButton(layout);

        popup.setAnimationStyle(R.style.Animation_Popup);
        popup.showAtLocation(dragLayer, Gravity.TOP, 0, 0);

        AnimatorSet asf = new AnimatorSet();
        // Reset for the same reason as in the first tip, since the animators are shared and the
        // second tip may have set a 200 ms delay.
        lastFadeIn.setStartDelay(0);
        asf.play(firstFadeIn).with(secondFadeIn);
        asf.play(lastFadeIn).after(firstFadeIn);
        asf.start();
    }
}
