/*
 * RelativeLayout that runs an ordered list of WizardController steps, registered through addStep,
 * with a title SlidePresenter and a content SlidePresenter that slide between pages. Before
 * calling goToPage, next and back check the button's enabled state, both presenters' animating
 * flags, and the current step's canGoNext or canGoBack. goToPage sets button labels, inflates a
 * step's views on its first visit, runs its callbacks, starts both slides and pushes the page
 * being left onto pageStack unless noHistory is set. pos is the shown index, -1 before the first
 * page.
 */
package fennevio.apps.undelete.ui.base.wizard;

import a.d_2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;

import fennevio.apps.undelete.R;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Stack;

import tiny.lib.misc.layout.LayoutHelper;

public final class Wizard extends RelativeLayout {
    public static final a.e.a.a.c LOG = a.e.a.a.a_2.a(Wizard.class);

    /**
     * getBackButton uses index 0 and getLayoutInflater index 4, so this order must stay matched to
     * the five getters.
     */
    private static final a.v[] buttonAndPresenterProps;

    static {
        a.v[] props = new a.v[]{new a.w("backButton"), new a.w("nextButton"), new a.w("titlePresenter"), new a.w("contentPresenter"), new a.w("layoutInflater")};
        buttonAndPresenterProps = props;
    }

    /**
     * A page number is an index into this list, in the order addStep was called.
     */
    private final List<WizardController> steps;

    /**
     * -1 means no page is shown yet: next then goes to page 0, and back skips the canGoBack check.
     */
    private int pos;

    private final a.d.j<? super Object, ? extends Button> backButtonProp;

    private final a.d.j<? super Object, ? extends Button> nextButtonProp;

    private final a.d.j<? super Object, ? extends SlidePresenter> titlePresenterProp;

    private final a.d.j<? super Object, ? extends SlidePresenter> contentPresenterProp;

    private final a.d.j<? super Object, ? extends LayoutInflater> layoutInflaterProp;

    /**
     * Runs when back finds no history, and when goToPage gets a negative page.
     */
    public d_2<? extends a.aa> exitClosure;

    /**
     * Runs when goToPage gets a page at or above a.m.c(steps).
     */
    private d_2<? extends a.aa> finishClosure;

    /**
     * goToPage pushes the page being left unless noHistory is set; back pops the top entry and
     * returns to it.
     */
    public final Stack<Integer> pageStack;

    public final Button getBackButton() {
        return (Button) this.backButtonProp.a(this, buttonAndPresenterProps[0]);
    }

    public final SlidePresenter getContentPresenter() {
        return (SlidePresenter) this.contentPresenterProp.a(this, buttonAndPresenterProps[3]);
    }

    public final LayoutInflater getLayoutInflater() {
        return (LayoutInflater) this.layoutInflaterProp.a(this, buttonAndPresenterProps[4]);
    }

    public final Button getNextButton() {
        return (Button) this.nextButtonProp.a(this, buttonAndPresenterProps[1]);
    }

    public final SlidePresenter getTitlePresenter() {
        return (SlidePresenter) this.titlePresenterProp.a(this, buttonAndPresenterProps[2]);
    }

    /**
     * Each child lookup is wrapped in its own object and handed to a.d.c.a. The default exit and
     * finish closures stay until the matching setter replaces them.
     */
    public Wizard(Context context, AttributeSet set) {
        super(context, set);
        this.steps = new ArrayList<>();
        this.pos = -1;
        this.backButtonProp = a.d.c.a((d_2) (new BackButtonProvider(this)));
        this.nextButtonProp = a.d.c.a((d_2) (new NextButtonLookup(this)));
        this.titlePresenterProp = a.d.c.a((d_2) (new TitlePresenterLookup(this)));
        this.contentPresenterProp = a.d.c.a((d_2) (new ContentPresenterLookup(this)));
        this.layoutInflaterProp = a.d.c.a((d_2) (new LayoutInflaterLookup(this)));
        this.exitClosure = (d_2) DefaultExitClosure.INSTANCE;
        this.finishClosure = (d_2) DefaultFinishClosure.INSTANCE;
        this.pageStack = new Stack<>();
    }

    public final SmoothProgressBar getProgressBar() {
        View view = this.findViewById(R.id.wizardProgress);
        if (view == null) {
            a.c.a.d.a();
        }

        if (view == null) {
            throw new a.z("android.view.View cannot be cast to fr.castorflex.android.smoothprogressbar.SmoothProgressBar");
        } else {
            return (SmoothProgressBar) view;
        }
    }

    /**
     * onFinishInflate runs after the XML children exist, so the button lookups can find them here.
     */
    @Override
    protected final void onFinishInflate() {
        super.onFinishInflate();
        this.getBackButton().setOnClickListener((View.OnClickListener) (new BackClickListener(this)));
        this.getNextButton().setOnClickListener((View.OnClickListener) (new NextClickListener(this)));
    }

    /**
     * init configures the fresh controller before it is appended, so its callbacks exist before it
     * can be shown. Its page number is the count of steps added before it.
     */
    public final WizardController addStep(a.a_2<? super WizardController, ? extends a.aa> init) {
        WizardController result = new WizardController();
        init.a(result);
        this.steps.add(result);
        return result;
    }

    /**
     * With no page shown this goes to page 0. Otherwise, if canGoNext allows, it goes to pageIndex
     * when that is 0 or more, else to pos + 1. isSkipped becomes noHistory, so the step being left
     * is not pushed. Example: pos 2 with pageIndex 5 shows page 5 and pushes 2.
     */
    public final void next() {
        if (this.getNextButton().isEnabled()) {
            if (!this.getTitlePresenter().getIsAnimating()) {
                if (!this.getContentPresenter().getIsAnimating()) {
                    if (this.pos < 0) {
                        this.goToPage(this.pos + 1, false);
                    } else {
                        WizardController curStep = this.steps.get(this.pos);
                        if ((Boolean) curStep.canGoNext.a(curStep)) {
                            if (curStep.pageIndex >= 0) {
                                this.goToPage(curStep.pageIndex, curStep.isSkipped);
                            } else {
                                this.goToPage(this.getPos() + 1, curStep.isSkipped);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A popped page is shown with noHistory true, so going back pushes nothing; the else branch
     * runs exitClosure instead. Example: visiting 0, 1, 3 leaves [0, 1] on the stack, and back
     * then shows 1, then 0.
     */
    public final void back() {
        if (this.getBackButton().isEnabled()) {
            if (!this.getTitlePresenter().getIsAnimating()) {
                if (!this.getContentPresenter().getIsAnimating()) {
                    if (this.pos >= 0) {
                        WizardController curStep = this.steps.get(this.pos);
                        if ((Boolean) curStep.canGoBack.a(curStep)) {
                            if (a.m.e((Collection) this.getPageStack())) {
                                Integer previous = this.getPageStack().pop();
                                if (previous == null) {
                                    a.c.a.d.a();
                                }

                                this.goToPage(previous.intValue(), true);
                            } else {
                                this.getExitClosure().a();
                            }
                        }
                    } else if (a.m.e((Collection) this.pageStack)) {
                        Integer previous = this.pageStack.pop();
                        if (previous == null) {
                            a.c.a.d.a();
                        }

                        this.goToPage(previous.intValue(), true);
                    } else {
                        this.exitClosure.a();
                    }

                }
            }
        }
    }

    /**
     * pos is left unchanged here.
     */
    public final void resetWizard() {
        this.pageStack.clear();
        this.getBackButton().setText(R.string.wizardExit);
    }

    public static void goTo(Wizard wizard, int page) {
        wizard.goToPage(page, false);
    }

    /**
     * Does nothing while either presenter animates. Page 0 gets Exit/Next, page a.m.c(steps) minus
     * one gets Back/Finish, and pages between get Back/Next. Any other page: a negative one runs
     * exitClosure, one at or above a.m.c(steps) runs finishClosure, and one equal to pos returns.
     */
    public final void goToPage(int page, boolean noHistory) {
        tiny.lib.log.Log.log("Wizard", "going to page " + page + ", noHistory: " + noHistory);
        if (!this.getTitlePresenter().getIsAnimating()) {
            if (!this.getContentPresenter().getIsAnimating()) {
                if (page > 0 & page < a.m.c((Collection) this.steps) - 1) {
                    this.getBackButton().setText(R.string.wizardBack);
                    this.getNextButton().setText(R.string.wizardNext);
                } else if (page == 0) {
                    this.getBackButton().setText(R.string.wizardExit);
                    this.getNextButton().setText(R.string.wizardNext);
                } else if (page == a.m.c((Collection) this.steps) - 1) {
                    this.getBackButton().setText(R.string.wizardBack);
                    this.getNextButton().setText(R.string.wizardFinish);
                } else {
                    if (page < 0) {
                        this.exitClosure.a();
                        return;
                    }

                    if (page >= a.m.c((Collection) this.steps)) {
                        this.finishClosure.a();
                        return;
                    }

                    if (page == this.pos) {
                        return;
                    }
                }

                WizardController curStep = this.steps.get(page);
                // An unavailable step is skipped in the direction of travel.
                // canShow, which no step sets, is the step's availability check.
                if (!(Boolean) curStep.canShow.a(curStep)) {
                    // pos is moved onto the unavailable page before back or next runs again, so
                    // the move continues from that step's own canGoBack, canGoNext and pageIndex.
                    // Example: pos 1 heading to an unavailable page 2 sets pos to 2, and next()
                    // then targets page 3 or step 2's pageIndex.
                    if (page < this.pos) {
                        --this.pos;
                        this.back();
                    } else {
                        ++this.pos;
                        this.next();
                    }
                } else {
                    // Nothing is pushed from the initial -1 or when noHistory is set.
                    if (this.pos >= 0 && !noHistory) {
                        this.pageStack.push(this.pos);
                        tiny.lib.log.Log.log("Wizard", "Writing page " + this.pos + " to stack");
                    }

                    // Progress and both buttons are reset for every shown page before onShow runs,
                    // so a step's onShow can disable or hide them for its own page.
                    this.getProgressBar().setIndeterminate(false);
                    this.getProgressBar().setProgress(0);
                    this.getBackButton().setEnabled(true);
                    this.getNextButton().setEnabled(true);
                    this.getBackButton().setVisibility(VISIBLE);
                    this.getNextButton().setVisibility(VISIBLE);
                    // prevStep is read before pos changes and handed, with curStep, to
                    // WizardStepUpdater, the content slide's end closure.
                    WizardController prevStep = this.pos >= 0 ? this.steps.get(this.pos) : null;
                    curStep.wizardRef.a(curStep, this);
                    // Inflation happens only on a step's first visit. Each view takes layout
                    // params from its presenter but is not attached, and later visits reuse the
                    // stored views.
                    if (!curStep.isInflated) {
                        View titleView = this.getLayoutInflater().inflate(R.layout.wizard_title, this.getTitlePresenter(), false);
                        if (titleView == null) {
                            a.c.a.d.a();
                        }

                        if (titleView == null) {
                            throw new a.z("android.view.View cannot be cast to android.widget.TextSwitcher");
                        }

                        curStep.titleViewRef.a(curStep, (TextSwitcher) titleView);
                        View contentView = this.getLayoutInflater().inflate(R.layout.wizard_content, this.getContentPresenter(), false);
                        if (contentView == null) {
                            a.c.a.d.a();
                        }

                        if (contentView == null) {
                            throw new a.z("android.view.View cannot be cast to android.view.ViewGroup");
                        }

                        curStep.contentViewRef.a(curStep, (ViewGroup) contentView);
                        View customView = (View) curStep.customViewFactory.a(curStep);
                        if (customView != null) {
                            curStep.getCustomView().addView(customView);
                        }

                        // onCreate sees the title, content and custom views in place. isInflated
                        // is set only after onCreate returns, so if onCreate throws, the step is
                        // inflated again on its next visit.
                        curStep.onCreate.a(curStep);
                        curStep.isInflated = true;
                    }

                    this.getTitlePresenter().resetAnimations();
                    this.getContentPresenter().resetAnimations();
                    curStep.getTextView().setVisibility(VISIBLE);
                    curStep.onShow.a(curStep);
                    // Both directions compare against the old pos, which changes only after both
                    // calls: the title slides reversed when moving to a higher page, the content
                    // when moving to a lower one. Example: going from 1 to 2 gives the title true
                    // and the content false.
                    this.getTitlePresenter().displayView((View) curStep.getTitleView(), (d_2) TitleEndClosure.INSTANCE, page > this.pos, LayoutHelper.of(LayoutHelper.WIDTH, LayoutHelper.HEIGHT).build());
                    SlidePresenter.showPage(this.getContentPresenter(), (View) curStep.getContentView(), (d_2) (new WizardStepUpdater(curStep, prevStep)), page < this.pos);
                    // pos updates while both slides are still starting; their end closures run
                    // later.
                    this.pos = page;
                }
            }
        }
    }

    public final d_2<a.aa> getExitClosure() {
        return (d_2<a.aa>) this.exitClosure;
    }

    public final d_2<a.aa> getFinishClosure() {
        return (d_2<a.aa>) this.finishClosure;
    }

    public final Stack<Integer> getPageStack() {
        return this.pageStack;
    }

    public final int getPos() {
        return this.pos;
    }

    public final List<WizardController> getSteps() {
        return this.steps;
    }

    public final void setExitClosure(d_2<? extends a.aa> exitClosure) {
        this.exitClosure = exitClosure;
    }

    public final void setFinishClosure(d_2<? extends a.aa> finishClosure) {
        this.finishClosure = finishClosure;
    }

    /**
     * Changes pos without showing a page or touching pageStack.
     */
    public final void setPos(int pos) {
        this.pos = pos;
    }
}
