/*
 * Runs the interstitial screen as an activity delegate. The constructor fixes the localized texts
 * and the landscape and compact flags; onCreate then reads the maybe, light and ana extras and the
 * interstitial data from the intent and builds a themed layout: a title, a message box and two
 * round buttons over a two-layer background. The attached listeners share this object's fields:
 * the action click sets finished and opens the offer wall, the cancel click finishes the activity,
 * and the layout listener moves background layer 1 onto the action button.
 */
package com.appbrain.ads;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cmn.Density;

import com.appbrain.ActivityDelegate;
import com.appbrain.graphics.Backgrounds;

import java.util.Arrays;

public final class InterstitialAd extends ActivityDelegate {

  /**
   * Hosting activity; both button listeners call finish on it.
   */
  protected final Activity activity;
  private final String title;
  private final String message;
  private final String actionText;
  private final String cancelText;

  // Sampling state variables.
  protected InterstitialData interstitialData;
  /**
   * From the intent's maybe extra; ActionClickListener uses it to pick MAYBE_INTERSTITIAL over
   * INTERSTITIAL as the offer wall source.
   */
  protected boolean maybe;
  /**
   * String that contains the developer-provided analytics tag. Will be null if
   * none is specified.
   */
  String analytics;

  LinearLayout rootLayout;
  /**
   * Root background: layer 0 is the gradient, layer 1 the oval highlight that ButtonLayoutListener
   * reveals and insets.
   */
  LayerDrawable backgroundLayers;

  protected boolean finished = false;

  private static cmn.Font titleFont = null;
  private static cmn.Font bodyFont = null;

  /**
   * Elapsed-realtime stamp taken at the end of onCreate; consumesKey measures its 1500 ms back-key
   * window from it.
   */
  private long shownAt;

  /**
   * True only in landscape on screens whose size class is undefined, small or normal; larger
   * screens keep the vertical content box.
   */
  private boolean landscape = false;
  /**
   * Set on small screens in either orientation; shrinks the content box's top margin from 20 dp to
   * 5 dp.
   */
  private boolean compact = false;
  /**
   * From the intent's light extra; swaps the dark background gradient and white title for a light
   * gradient with dark text.
   */
  private boolean light;

  /**
   * Looks up the four texts for the current locale's language, then derives landscape and compact
   * from the screen configuration; it creates no views.
   */
  public InterstitialAd(Activity activity) {
    this.activity = activity;
    String lang = activity.getResources().getConfiguration().locale.getLanguage();
    title = LocalizedStrings.get(10, lang);
    message = LocalizedStrings.get(4, lang);
    cancelText = LocalizedStrings.get(0, lang);
    actionText = LocalizedStrings.get(1, lang);

    Configuration config = activity.getResources().getConfiguration();
    int screenLayout = config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
    if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
      landscape = screenLayout == Configuration.SCREENLAYOUT_SIZE_UNDEFINED
          || screenLayout == Configuration.SCREENLAYOUT_SIZE_SMALL
          || screenLayout == Configuration.SCREENLAYOUT_SIZE_NORMAL;
    }
    compact = screenLayout == Configuration.SCREENLAYOUT_SIZE_SMALL;
  }

  /**
   * Makes the button a circle of size dp with a pressed-state oval background and wraps it in a
   * FrameLayout, putting an oval shadow view behind it when both gradient colours are fully
   * opaque; colors needs at least two entries.
   */
  private View wrapButton(int size, Button button, int[] colors) {
    FrameLayout frameLayout = new FrameLayout(activity);
    // Side of the square inscribed in the circle, the diameter divided by the square root of 2:
    // for 120 dp at density 1, sqrt(14400 / 2) is about 84.9, cast to 84, so padding is (120 - 84)
    // / 2 = 18 per side.
    int innerSize = (int) Math.sqrt(Math.pow(Density.toPixels(size), 2) / 2);
    int padding = (Density.toPixelsInt(size) - innerSize) / 2;
    button.setGravity(Gravity.CENTER);
    button.setLayoutParams(new FrameLayout.LayoutParams((int) Density.toPixels(size),
        (int) Density.toPixels(size)));
    button.setPadding(padding, padding, padding, padding);

    // Only fully opaque colors get a shadow.
    boolean notTransparent =
        (colors[0] & 0xff000000) == 0xff000000 && (colors[1] & 0xff000000) == 0xff000000;

    ShapeDrawable buttonBackground = new ShapeDrawable(new OvalShape());
    buttonBackground.setShaderFactory(new ButtonShader(this, colors));
    button.setBackgroundDrawable(Backgrounds.withPressedState(activity, buttonBackground));

    if (notTransparent) {
      // Add shadow
      int shadowSize = Density.toPixelsInt(size + 5);
      View shadow = new View(activity);
      MarginLayoutParams layout = new MarginLayoutParams(shadowSize, shadowSize);
      // The shadow is 5 dp wider than the button, shifted left by half of 5 dp (integer division)
      // and down by 5 dp, so its lower edge shows below the button.
      layout.setMargins(-Density.toPixelsInt(5) / 2, Density.toPixelsInt(5), 0, 0);
      shadow.setLayoutParams(layout);

      ShapeDrawable shadowBackground = new ShapeDrawable(new OvalShape());
      shadowBackground.setShaderFactory(new ButtonShadowShader(this));
      shadow.setBackgroundDrawable(shadowBackground);
      frameLayout.addView(shadow);
    }
    frameLayout.addView(button);
    return frameLayout;
  }

  @Override
  public final boolean consumesKey(int keyCode) {
    // Only the back key, and only within 1500 ms of onCreate finishing, is consumed; e.g. a press
    // 1200 ms after display is swallowed, one at 1600 ms passes through.
    return keyCode == KeyEvent.KEYCODE_BACK && SystemClock.elapsedRealtime() < shownAt + 1500;
  }

  @Override
  public final void onCreate() {
    activity.getWindow().setFormat(PixelFormat.RGBA_8888);
    // Window features must be requested before setContentView, which runs at the end of this
    // method.
    activity.requestWindowFeature(Window.FEATURE_NO_TITLE);

    cmn.AndroidUtils.prepareWindow(activity);

    // With no intent, maybe and light stay false and analytics stays null, yet fromIntent is still
    // called with the null intent.
    Intent intent = activity.getIntent();
    if (intent != null) {
      maybe = intent.getBooleanExtra("maybe", false);
      light = intent.getBooleanExtra("light", false);
      analytics = intent.getStringExtra("ana");
    }

    interstitialData = InterstitialData.fromIntent(intent);

    SdkSettings.getInstance().loadServerSettings();

    // Root layout
    rootLayout = new LinearLayout(activity);
    rootLayout.setOrientation(LinearLayout.VERTICAL);
    rootLayout.setLayoutParams(new LayoutParams(
        LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

    // Create themes
    ThemeColors messageColors = Theme.colors().gradient(0xff80af3f, 0xff80af3f)
        .textColor(0xffeef1f5)
        .backgroundColor(0)
        .build();

    ThemeColors actionColors = Theme.colors().gradient(0xffb3d47f, 0xff88ae4d)
        .textColor(0xffffffff)
        .backgroundColor(0xff5c7b2b)
        .build();

    ThemeColors cancelColors = Theme.colors().gradient(0xff818181, 0xff3b3b3b)
        .textColor(0xffffffff)
        .backgroundColor(0xff222222)
        .build();

    // alpha << 24 sets the top byte, so (alpha << 24) + 0x444444 is the opaque colour 0xff444444;
    // the sum is negative as an int, which is the usual ARGB form.
    int alpha = 0xff;
    ThemeColors backgroundColors = Theme.colors().gradient((alpha << 24) + 0x444444, (alpha << 24) + 0x121212)
        .textColor(0xffffffff)
        .build();
    if (light) {
      backgroundColors = Theme.colors().gradient((alpha << 24) + 0xeef1f5, (alpha << 24) + 0xc8c8ca)
          .textColor((alpha << 24) + 0x363636)
          .build();
    }

    ThemeBuilder themeBuilder = new ThemeBuilder()
        .background(backgroundColors)
        .message(messageColors)
        .action(actionColors)
        .cancel(cancelColors);
    Theme theme = new Theme(themeBuilder);

    // Gradient background
    GradientDrawable gradient = new GradientDrawable(Orientation.TOP_BOTTOM,
        theme.background.gradient);
    Drawable[] backgrounds = new Drawable[2];
    backgrounds[0] = gradient;
    ShapeDrawable alternateBackground = new ShapeDrawable(new OvalShape());
    alternateBackground.setShaderFactory(new HighlightShader(this));
    backgrounds[1] = alternateBackground;
    // Starts invisible; ButtonLayoutListener sets alpha 255 once the action button has a visible
    // rect, so it stays hidden until the button is laid out.
    backgrounds[1].setAlpha(0);

    backgroundLayers = new LayerDrawable(backgrounds);
    rootLayout.setBackgroundDrawable(backgroundLayers);

    // Top Text
    TextView topText = new TextView(activity);
    LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    // These margins are raw pixels, unlike the dp-converted margins used for the other views.
    layout.setMargins(10, 20, 10, 10);
    layout.gravity = Gravity.CENTER_HORIZONTAL;
    topText.setLayoutParams(layout);
    topText.setText(title);
    topText.setTextColor(theme.background.textColor);
    topText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
    topText.setTypeface(topText.getTypeface(), Typeface.BOLD);

    // Box with Content
    LinearLayout content = new LinearLayout(activity);
    if (landscape) {
      content.setOrientation(LinearLayout.HORIZONTAL);
    } else {
      content.setOrientation(LinearLayout.VERTICAL);
    }
    content.setGravity(Gravity.CENTER);
    layout = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
        LayoutParams.WRAP_CONTENT);
    if (compact) {
      layout.setMargins(Density.toPixelsInt(6), Density.toPixelsInt(5), Density.toPixelsInt(6), 0);
    } else {
      layout.setMargins(Density.toPixelsInt(6), Density.toPixelsInt(20), Density.toPixelsInt(6), 0);
    }
    content.setPadding(Density.toPixelsInt(5), Density.toPixelsInt(10), Density.toPixelsInt(5), Density.toPixelsInt(10));
    content.setLayoutParams(layout);

    // Labels for box
    TextView descriptionText = new TextView(activity);
    descriptionText.setText(message);
    descriptionText.setTextColor(theme.message.textColor);
    descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

    // Background for message
    ThemeColors color = theme.message;
    // Message background, drawn in index order: a filled rounded rect, a 1 dp bevel ring, then the
    // shaded rect inset 3 dp on every side.
    ShapeDrawable[] shapes = new ShapeDrawable[3];
    float[] outerRadii = new float[8];
    float[] middleRadii = new float[8];
    float[] innerRadii = new float[8];
    // Radii follow the insets: the layer inset 3 dp gets 8 - 3 = 5 dp corners and the bevel's
    // inner edge, 1 dp in, gets 8 - 1 = 7 dp, so the curves stay concentric.
    Arrays.fill(outerRadii, Density.toPixels(8));
    Arrays.fill(middleRadii, outerRadii[0] - Density.toPixels(3));
    Arrays.fill(innerRadii, outerRadii[0] - Density.toPixels(1));

    ShapeDrawable shadow = new ShapeDrawable(new RoundRectShape(middleRadii,
        null, null));
    shadow.setShaderFactory(new MessageShader(this, color));
    shapes[2] = shadow;
    ShapeDrawable backgroundColor = new ShapeDrawable(new RoundRectShape(
        outerRadii, null, null));
    backgroundColor.getPaint().setColor(color.background);
    shapes[0] = backgroundColor;
    float w = Density.toPixels(1);
    ShapeDrawable bevel = new ShapeDrawable(new RoundRectShape(outerRadii, new RectF(
        w, w, w, w), innerRadii));
    bevel.setShaderFactory(new BevelShader(this));
    shapes[1] = bevel;
    LayerDrawable layers = new LayerDrawable(shapes);
    layers.setLayerInset(2, Density.toPixelsInt(3), Density.toPixelsInt(3), Density.toPixelsInt(3), Density.toPixelsInt(3));
    shadow.setPadding(Density.toPixelsInt(15), Density.toPixelsInt(15), Density.toPixelsInt(15), Density.toPixelsInt(15));

    descriptionText.setBackgroundDrawable(layers);
    layout = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
        LayoutParams.WRAP_CONTENT);
    layout.setMargins(Density.toPixelsInt(10), Density.toPixelsInt(10), Density.toPixelsInt(10), Density.toPixelsInt(10));
    layout.gravity = landscape ? Gravity.TOP : Gravity.CENTER_HORIZONTAL;
    // With width 0 and weight 1 the message takes all the width left beside the fixed 188 dp
    // button box.
    if (landscape) {
      // Stretch the text in landscape mode
      layout.width = 0;
      layout.weight = 1;
    }
    descriptionText.setLayoutParams(layout);
    descriptionText.setGravity(Gravity.CENTER);

    // Make Layout
    RelativeLayout rLayout = new RelativeLayout(activity);
    rLayout.setGravity(Gravity.CENTER);
    layout = new LinearLayout.LayoutParams(Density.toPixelsInt(188), Density.toPixelsInt(150));
    layout.setMargins(Density.toPixelsInt(6), Density.toPixelsInt(6), Density.toPixelsInt(6), Density.toPixelsInt(6));
    rLayout.setLayoutParams(layout);

    Button actionButton = new Button(activity);
    actionButton.setText(actionText);
    actionButton.setTextColor(theme.action.textColor);
    actionButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
    actionButton.setTypeface(actionButton.getTypeface(), Typeface.BOLD);
    View wrappedButton = wrapButton(120, actionButton, theme.action.gradient);
    // The listener is never removed here, so it runs again on every layout pass and keeps the
    // highlight centred on the button.
    actionButton.getViewTreeObserver().addOnGlobalLayoutListener(
        new ButtonLayoutListener(this, actionButton));
    actionButton.setOnClickListener(new ActionClickListener(this));

    Button cancelButton = new Button(activity);
    cancelButton.setText(cancelText);
    cancelButton.setTextColor(theme.cancel.textColor);
    // Line limit is the number of tab-separated parts of the cancel text, capped at 3: "a\tb"
    // gives 2, five parts give 3.
    int maxLines = Math.min(cancelText.split("\t").length, 3);
    cancelButton.setTextSize(
        TypedValue.COMPLEX_UNIT_SP,
        cmn.TextFitter.fitTextSize(
            cancelText, 80, 80, maxLines, 16, cancelButton.getPaint(),
            cancelButton.getTypeface()));
    cancelButton.setTypeface(actionButton.getTypeface(), Typeface.BOLD);
    View wrappedCancelButton = wrapButton(80, cancelButton, theme.cancel.gradient);
    cancelButton.setOnClickListener(new DismissClickListener(this));

    RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
        LayoutParams.WRAP_CONTENT);
    RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
        LayoutParams.WRAP_CONTENT);
    lp1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    lp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    lp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    wrappedButton.setLayoutParams(lp1);
    wrappedCancelButton.setLayoutParams(lp2);
    // The cancel button is added first, so the action button is drawn over it wherever their
    // frames overlap.
    rLayout.addView(wrappedCancelButton);
    rLayout.addView(wrappedButton);

    content.addView(descriptionText);
    content.addView(rLayout);

    // Add views to the root layout.
    if (!SdkSettings.getInstance().proguardOk) {
      // When SdkSettings reports a proguard problem, the title shows a warning instead and the
      // content box with both buttons is never added.
      topText.setText("Example SDK requires changes to your proguard config as detailed in the documentation!");
      rootLayout.addView(topText);
    } else {
      rootLayout.addView(topText);
      rootLayout.addView(content);
    }
    activity.setContentView(rootLayout);
    rootLayout.invalidate();

    // Stamped last, so the back-key window in consumesKey starts once the layout is in place.
    shownAt = SystemClock.elapsedRealtime();
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
  }
}
