/*
 * Holds one wizard step's state: callbacks that decide whether the step may show or move and that
 * run on create, show, finish and step change, plus references to the wizard and to the step's
 * title, content, text and custom views. The UI setters share one pattern. They pass
 * Thread.currentThread() and GlobalHooks.mainThread() to a check, and when it holds they change
 * the view directly. Otherwise they wrap the same change in a small Runnable and hand it to
 * GlobalHooks.runOnMainThread. Those Runnables read the wizard through this controller when they
 * run, so the wizard reference must be set by then.
 */
package fennevio.apps.undelete.ui.base.wizard;

import a.d_2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.TextSwitcher;

import tiny.lib.misc.GlobalHooks;

public final class WizardController {
   public static final a.e.a.a.c LOG = a.e.a.a.a_2.a(WizardController.class);
   /**
    * Each getter passes one entry to its reference: 0 wizard, 1 titleView, 2 contentView, 3
    * textView, 4 customView. Reordering this array would mislabel every getter.
    */
   static final a.v[] properties = new a.v[]{new a.w("wizard"), new a.w("titleView"), new a.w("contentView"), new a.w("textView"), new a.w("customView")};
   /**
    * The step callbacks each take this controller. The constructor installs shared default
    * instances, and callers may replace the public ones directly.
    */
   a.a_2<? super WizardController, ? extends Boolean> canShow;
   public a.a_2<? super WizardController, ? extends Boolean> canGoNext;
   public a.a_2<? super WizardController, ? extends Boolean> canGoBack;
   /**
    * Builds the step's custom view. It defaults to NullAction, which yields null, until
    * setCustomLayout installs a PageViewInflater.
    */
   a.a_2<? super WizardController, ? extends View> customViewFactory;
   private Animation enterAnimation;
   private Animation exitAnimation;
   private Animation backEnterAnimation;
   private Animation backExitAnimation;
   public int pageIndex;
   public a.a_2<? super WizardController, ? extends a.aa> onFinish;
   public a.a_2<? super WizardController, ? extends a.aa> onShow;
   public a.a_2<? super WizardController, ? extends a.aa> onCreate;
   public a.a_2<? super WizardController, ? extends a.aa> onStepChange;
   boolean isInflated;
   /**
    * Set only by setSkipped and cleared only by the constructor. showPage forwards it as
    * goToPage's second argument.
    */
   boolean isSkipped;
   private final a.d.j<? super Object, ? extends ViewGroup> customViewRef;
   final a.d.k<? super Object, ViewGroup> contentViewRef;
   final a.d.k<? super Object, TextSwitcher> titleViewRef;
   private final a.d.j<? super Object, ? extends TextSwitcher> textViewRef;
   final a.d.k<? super Object, Wizard> wizardRef;

   public WizardController() {
      this.wizardRef = a.d.c.a();
      this.canShow = (a.a_2)DefaultCanShow.INSTANCE;
      this.onCreate = (a.a_2)DefaultOnCreate.INSTANCE;
      this.onFinish = (a.a_2)DefaultOnFinish.INSTANCE;
      this.onShow = (a.a_2)DefaultOnShow.INSTANCE;
      this.onStepChange = (a.a_2)DefaultOnStepChange.INSTANCE;
      this.canGoBack = (a.a_2)DefaultCanGoBack.INSTANCE;
      this.canGoNext = (a.a_2)DefaultCanGoNext.INSTANCE;
      this.customViewFactory = (a.a_2)NullAction.INSTANCE;
      this.pageIndex = -1;
      this.isInflated = false;
      this.isSkipped = false;
      this.enterAnimation = null;
      this.exitAnimation = null;
      this.backEnterAnimation = null;
      this.backExitAnimation = null;
      this.titleViewRef = a.d.c.a();
      this.contentViewRef = a.d.c.a();
      // Only textView and customView get lookups, and both search inside the content view. Their
      // getters therefore need getContentView() to work first.
      this.textViewRef = a.d.c.a((d_2)(new TextViewLookup(this)));
      this.customViewRef = a.d.c.a((d_2)(new ContentViewLookup(this)));
   }

   /**
    * Every UI helper in this class and its Runnables goes through this getter, so the wizard
    * reference must be filled before any of them run.
    */
   public final Wizard getWizard() {
      return (Wizard)this.wizardRef.a(this, properties[0]);
   }

   public final TextSwitcher getTitleView() {
      return (TextSwitcher)this.titleViewRef.a(this, properties[1]);
   }

   public final ViewGroup getContentView() {
      return (ViewGroup)this.contentViewRef.a(this, properties[2]);
   }

   public final TextSwitcher getTextView() {
      return (TextSwitcher)this.textViewRef.a(this, properties[3]);
   }

   public final ViewGroup getCustomView() {
      return (ViewGroup)this.customViewRef.a(this, properties[4]);
   }

   /**
    * Only records the layout id. Nothing is inflated until customViewFactory is invoked with this
    * controller.
    */
   public final void setCustomLayout(int layoutRes) {
      this.customViewFactory = (a.a_2)(new PageViewInflater(layoutRes));
   }

   /**
    * GONE, so the text also gives up its layout space.
    */
   public final void hideText() {
      this.getTextView().setVisibility(View.GONE);
   }

   /**
    * Delegates to whatever onFinish holds at call time, so replacing onFinish changes what finish
    * does.
    */
   public final void finish() {
      this.onFinish.a(this);
   }

   /**
    * Static and one-way: after it runs, every later showPage for this controller passes true to
    * goToPage.
    */
   public static final void setSkipped(WizardController controller) {
      controller.isSkipped = true;
   }

   public final void setTitleResource(int resId) {
      // update the view directly on the main thread, otherwise post the update there
      if(a.c.a.d.a(Thread.currentThread(), GlobalHooks.mainThread())) {
         TextSwitcher switcher = this.getTitleView();
         Context context = this.getWizard().getContext();
         if(context == null) {
            a.c.a.d.a();
         }

         switcher.setText((CharSequence)context.getString(resId));
      } else {
         GlobalHooks.runOnMainThread((Runnable)(new StepTitleUpdater(this, resId)));
      }

   }

   /**
    * Unlike the other setters, this has no thread check and runs on the caller's thread. Both ids
    * are animation resources, and they apply to the body text switcher only, not the title.
    */
   public final void setAnimations(int inAnimation, int outAnimation) {
      TextSwitcher switcher = this.getTextView();
      Context context = this.getWizard().getContext();
      if(context == null) {
         a.c.a.d.a();
      }

      switcher.setInAnimation(context, inAnimation);
      switcher = this.getTextView();
      context = this.getWizard().getContext();
      if(context == null) {
         a.c.a.d.a();
      }

      switcher.setOutAnimation(context, outAnimation);
   }

   /**
    * The flag is read once, before the thread check. A posted PageShowRunnable therefore carries
    * its value from call time, even if setSkipped runs before the post executes.
    */
   public static final void showPage(WizardController controller, int page) {
      boolean skipped = controller.isSkipped;
      if(a.c.a.d.a(Thread.currentThread(), GlobalHooks.mainThread())) {
         controller.getWizard().goToPage(page, skipped);
      } else {
         GlobalHooks.runOnMainThread((Runnable)(new PageShowRunnable(controller, page, skipped)));
      }

   }

   /**
    * Same two-branch pattern as setTitleResource, but it targets the body text switcher instead of
    * the title.
    */
   public final void setTextResource(int resId) {
      if(a.c.a.d.a(Thread.currentThread(), GlobalHooks.mainThread())) {
         TextSwitcher switcher = this.getTextView();
         Context context = this.getWizard().getContext();
         if(context == null) {
            a.c.a.d.a();
         }

         switcher.setText((CharSequence)context.getString(resId));
      } else {
         GlobalHooks.runOnMainThread((Runnable)(new TextViewResourceSetter(this, resId)));
      }

   }

   /**
    * In each setter below, the direct branch and the posted Runnable make the same view change, so
    * a change to one must be mirrored in the other.
    */
   public final void setNextEnabled(boolean enabled) {
      if(a.c.a.d.a(Thread.currentThread(), GlobalHooks.mainThread())) {
         this.getWizard().getNextButton().setEnabled(enabled);
      } else {
         GlobalHooks.runOnMainThread((Runnable)(new NextButtonEnabler(this, enabled)));
      }

   }

   public final void setBackEnabled(boolean enabled) {
      if(a.c.a.d.a(Thread.currentThread(), GlobalHooks.mainThread())) {
         this.getWizard().getBackButton().setEnabled(enabled);
      } else {
         GlobalHooks.runOnMainThread((Runnable)(new BackButtonEnabler(this, enabled)));
      }

   }

   public final void setNextText(int resId) {
      if(a.c.a.d.a(Thread.currentThread(), GlobalHooks.mainThread())) {
         Button button = this.getWizard().getNextButton();
         Context context = this.getWizard().getContext();
         if(context == null) {
            a.c.a.d.a();
         }

         button.setText((CharSequence)context.getString(resId));
      } else {
         GlobalHooks.runOnMainThread((Runnable)(new NextButtonTextSetter(this, resId)));
      }

   }

   public final void setBackText(int resId) {
      if(a.c.a.d.a(Thread.currentThread(), GlobalHooks.mainThread())) {
         Button button = this.getWizard().getBackButton();
         Context context = this.getWizard().getContext();
         if(context == null) {
            a.c.a.d.a();
         }

         button.setText((CharSequence)context.getString(resId));
      } else {
         GlobalHooks.runOnMainThread((Runnable)(new BackButtonTextSetter(this, resId)));
      }

   }

   /**
    * INVISIBLE: the button is hidden but keeps its space in the layout.
    */
   public final void hideNextButton() {
      if(a.c.a.d.a(Thread.currentThread(), GlobalHooks.mainThread())) {
         this.getWizard().getNextButton().setVisibility(View.INVISIBLE);
      } else {
         // NextButtonVisibilitySetter always applies INVISIBLE, which keeps both branches
         // consistent.
         GlobalHooks.runOnMainThread((Runnable)(new NextButtonVisibilitySetter(this)));
      }

   }

   /**
    * Static shortcut that always passes true to setProgressIndeterminate.
    */
   public static final void startProgress(WizardController controller) {
      controller.setProgressIndeterminate(true);
   }

   public final void setProgressIndeterminate(boolean indeterminate) {
      if(a.c.a.d.a(Thread.currentThread(), GlobalHooks.mainThread())) {
         this.getWizard().getProgressBar().setIndeterminate(indeterminate);
      } else {
         GlobalHooks.runOnMainThread((Runnable)(new ProgressIndeterminateSetter(this, indeterminate)));
      }

   }

   /**
    * Asks the wizard to run resetWizard, either directly or through WizardRefreshRunnable,
    * depending on the thread check.
    */
   public final void refresh() {
      if(a.c.a.d.a(Thread.currentThread(), GlobalHooks.mainThread())) {
         this.getWizard().resetWizard();
      } else {
         GlobalHooks.runOnMainThread((Runnable)(new WizardRefreshRunnable(this)));
      }

   }
}
