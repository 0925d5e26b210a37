/*
 * Runs an animated welcome screen and hands every navigation decision to `delegate`. The screen
 * plays a chain of animator sets: `animatorSet1` ends by starting `animatorSet2`, which starts
 * `animatorSet3`, which starts the endlessly repeating `animatorSet4`. A long press on the church
 * image ends `animatorSet4`, runs `resetAnimatorSet` to put the views back, and then starts
 * `animatorSet1` again. `onCreate` must inflate `binding` before any of the lazy animator sets or
 * offsets are read, because they all look up views through it.
 */
package app.quanonex.church.welcome

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup

import app.quanonex.church.R
import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.extension.android.color
import app.quanonex.church.common.extension.android.dp
import app.quanonex.church.common.extension.android.doOnLayout
import app.quanonex.church.common.extension.android.languageTag
import app.quanonex.church.common.extension.android.useFullscreen
import app.quanonex.church.common.extension.android.useTintForLightStatusBar
import app.quanonex.church.common.extension.android.startActivity
import app.quanonex.church.common.extension.android.animation.addOnAnimationEndListener
import app.quanonex.church.common.extension.android.animation.playParallel
import app.quanonex.church.common.extension.android.graphics.generateMonochromaticColors
import app.quanonex.church.common.extension.widget.ClickableLink
import app.quanonex.church.common.extension.widget.makeClickable
import app.quanonex.church.common.extension.widget.withQuanoNexLogo
import app.quanonex.church.common.ui.transition.ParallelAutoTransition
import app.quanonex.church.databinding.ViewWelcomeBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.main.MainViewImpl
import app.quanonex.church.signin.enteremail.EnterEmailViewImpl

class WelcomeViewImpl : DonkeyBaseActivity(), WelcomeView {
    private lateinit var binding: ViewWelcomeBinding
    /**
     * Built lazily, so it only exists once `onCreate` attaches it to the terms text view, and it
     * is never built if that line is not reached.
     */
    private val termsAndConditionsLink by lazy {
        ClickableLink(
            getString(R.string.view_enter_details_terms_and_conditions), true, TermsAndConditionsLinkListener(
                this
            )
        )
    }

    override lateinit var dataSource: WelcomeView.DataSource
    override lateinit var delegate: WelcomeView.Delegate

    /**
     * Animation lengths in milliseconds; the long ones drive the intro steps and the 250 one
     * drives the quick reset.
     */
    private val duration1600 = 1600L
    private val duration2400 = 2400L
    private val duration3200 = 3200L
    private val duration250 = 250L

    /**
     * Resting offsets for the wave images: top waves start above their place by this amount and
     * bottom waves below it; every animation target is measured from these.
     */
    private val topWavesHeight by lazy { dp(90f) }
    private val bottomWavesHeight by lazy { dp(210f) }

    /**
     * Distance that pushes the continue button and the terms text below the screen, from their
     * measured heights plus both bottom margins; for example, heights 144 and 60 with margins 24
     * and 30 give 258. It reads sizes on first access, so it must first be used after layout, as
     * `onCreate` does inside `doOnLayout`. Otherwise the heights read as 0. Once cached, the value
     * does not follow later relayouts.
     */
    private val continueButtontranslationX by lazy {
        (binding.welcomeContinueButton.height + ((binding.welcomeContinueButton.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0) + binding.welcomeTermsAndConditionsTextView.height).toFloat() + ((binding.welcomeTermsAndConditionsTextView.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
    }

    /**
     * First intro step: the three top waves drop in by staggered amounts (light 80, middle 65,
     * dark 50), and the bottom waves rise by 60, 70 and 80. The logo slides to its place and fades
     * in.
     */
    val animatorSet1 by lazy {
        AnimatorSet().playParallel(
            binding.welcomeWaveTopLightImageView.translationYAnimation(
                (-topWavesHeight) + dp(80f),
                duration1600
            ),
            binding.welcomeWaveTopMiddleImageView.translationYAnimation(
                (-topWavesHeight) + dp(65f),
                duration1600
            ),
            binding.welcomeWaveTopDarkImageView.translationYAnimation(
                (-topWavesHeight) + dp(50f),
                duration1600
            ),
            binding.welcomeQuanoNexLogoView.translationYAnimation(0f, duration1600),
            binding.welcomeQuanoNexLogoView.alphaAnimation(1f, duration1600),
            binding.welcomeWaveBottomDarkImageView.translationYAnimation(
                bottomWavesHeight - dp(60f),
                duration1600
            ),
            binding.welcomeWaveBottomMiddleImageView.translationYAnimation(
                bottomWavesHeight - dp(70f),
                duration1600
            ),
            binding.welcomeWaveBottomLightImageView.translationYAnimation(
                bottomWavesHeight - dp(80f),
                duration1600
            )
        ).addOnAnimationEndListener {
            // `animatorSet2` is first built here. Each translation captures the view's current
            // `translationY` as its start, so it starts from where this step left the views.
            doOnLayout {
                animatorSet2.start()
            }
        }
    }

    /**
     * Second step: after a 400 ms delay all six waves move to the same 56 offset and the logo
     * fades out.
     */
    val animatorSet2 by lazy {
        AnimatorSet().playParallel(
            binding.welcomeWaveTopLightImageView.translationYAnimation(
                (-topWavesHeight) + dp(56f),
                duration1600,
                400
            ),
            binding.welcomeWaveTopMiddleImageView.translationYAnimation(
                (-topWavesHeight) + dp(56f),
                duration1600,
                400
            ),
            binding.welcomeWaveTopDarkImageView.translationYAnimation(
                (-topWavesHeight) + dp(56f),
                duration1600,
                400
            ),
            binding.welcomeQuanoNexLogoView.alphaAnimation(0f, duration1600, 400),
            binding.welcomeWaveBottomDarkImageView.translationYAnimation(
                bottomWavesHeight - dp(56f),
                duration1600,
                400
            ),
            binding.welcomeWaveBottomMiddleImageView.translationYAnimation(
                bottomWavesHeight - dp(56f),
                duration1600,
                400
            ),
            binding.welcomeWaveBottomLightImageView.translationYAnimation(
                bottomWavesHeight - dp(56f),
                duration1600,
                400
            )
        ).addOnAnimationEndListener {
            doOnLayout {
                animatorSet3.start()
            }
        }
    }

    /**
     * Third step: the waves spread again, the church image and the "made with love" text fade in
     * and slide to 0, and the continue button and terms slide from their hidden offset up to 0.
     */
    val animatorSet3 by lazy {
        AnimatorSet().playParallel(
            binding.welcomeWaveTopLightImageView.translationYAnimation(
                (-topWavesHeight) + dp(90f),
                duration2400
            ),
            binding.welcomeWaveTopMiddleImageView.translationYAnimation(
                (-topWavesHeight) + dp(80f),
                duration2400
            ),
            binding.welcomeWaveTopDarkImageView.translationYAnimation(
                (-topWavesHeight) + dp(70f),
                duration2400
            ),
            binding.welcomeChurchImageView.alphaAnimation(1f, duration2400),
            binding.welcomeChurchImageView.translationYAnimation(0f, duration2400),
            binding.welcomeChurchMadeWithLoveTextView.alphaAnimation(1f, duration2400),
            binding.welcomeChurchMadeWithLoveTextView.translationYAnimation(0f, duration2400),
            binding.welcomeWaveBottomDarkImageView.translationYAnimation(
                bottomWavesHeight - dp(179f),
                duration2400
            ),
            binding.welcomeWaveBottomMiddleImageView.translationYAnimation(
                bottomWavesHeight - dp(194f),
                duration2400
            ),
            binding.welcomeWaveBottomLightImageView.translationYAnimation(
                bottomWavesHeight - dp(209f),
                duration2400
            ),
            binding.welcomeContinueButton.translationYAnimation(
                0f,
                duration2400
            ),
            binding.welcomeTermsAndConditionsTextView.translationYAnimation(
                0f,
                duration2400
            ),
        ).addOnAnimationEndListener {
            doOnLayout {
                animatorSet4.start()
            }
        }
    }

    /**
     * Endless bobbing that reverses each cycle, so the waves swing between the end of step three
     * and these targets. The top middle wave is not part of it. Nothing in the chain ends it; only
     * the long-press handler calls `end()`.
     */
    private val animatorSet4 by lazy {
        AnimatorSet().playParallel(
            binding.welcomeWaveTopLightImageView.infiniteReversingTranslationYAnimation(
                (-topWavesHeight) + dp(85f),
                duration3200
            ),
            binding.welcomeWaveTopDarkImageView.infiniteReversingTranslationYAnimation(
                (-topWavesHeight) + dp(75f),
                duration3200
            ),
            binding.welcomeWaveBottomDarkImageView.infiniteReversingTranslationYAnimation(
                bottomWavesHeight - dp(194f),
                duration3200
            ),
            binding.welcomeWaveBottomMiddleImageView.infiniteReversingTranslationYAnimation(
                bottomWavesHeight - dp(199f),
                duration3200
            ),
            binding.welcomeWaveBottomLightImageView.infiniteReversingTranslationYAnimation(
                bottomWavesHeight - dp(204f),
                duration3200
            )
        )
    }

    /**
     * Brings every view back to its resting position in 250 ms: waves hidden by their full
     * offsets, logo down by 45, church image and text down by 96, all faded out, and the button
     * and terms hidden again. Its end starts the intro from `animatorSet1`.
     */
    private val resetAnimatorSet by lazy {
        AnimatorSet().playParallel(
            binding.welcomeWaveTopLightImageView.translationYAnimation(
                -topWavesHeight,
                duration250
            ),
            binding.welcomeWaveTopMiddleImageView.translationYAnimation(
                -topWavesHeight,
                duration250
            ),
            binding.welcomeWaveTopDarkImageView.translationYAnimation(
                -topWavesHeight,
                duration250
            ),
            binding.welcomeQuanoNexLogoView.translationYAnimation(dp(45f), duration250),
            binding.welcomeQuanoNexLogoView.alphaAnimation(0f, duration250),
            binding.welcomeChurchImageView.alphaAnimation(0f, duration250),
            binding.welcomeChurchImageView.translationYAnimation(dp(96f), duration250),
            binding.welcomeChurchMadeWithLoveTextView.alphaAnimation(0f, duration250),
            binding.welcomeChurchMadeWithLoveTextView.translationYAnimation(
                dp(96f),
                duration250
            ),
            binding.welcomeWaveBottomDarkImageView.translationYAnimation(
                bottomWavesHeight,
                duration250
            ),
            binding.welcomeWaveBottomMiddleImageView.translationYAnimation(
                bottomWavesHeight,
                duration250
            ),
            binding.welcomeWaveBottomLightImageView.translationYAnimation(
                bottomWavesHeight,
                duration250
            ),
            binding.welcomeContinueButton.translationYAnimation(continueButtontranslationX, duration250),
            binding.welcomeTermsAndConditionsTextView.translationYAnimation(
                continueButtontranslationX,
                duration250
            )
        ).addOnAnimationEndListener {
            // `animatorSet1` keeps the start values it captured when it was first built, so a
            // replay starts from the first-run positions, not from the current ones.
            animatorSet1.start()
        }
    }

    private fun View.alphaAnimation(alpha: Float, duration: Long, startDelay: Long = 0L): ObjectAnimator {
        // Only the end value is given, so the animator reads the view's alpha when it starts. A
        // rerun fades from whatever the alpha is then.
        val animator = ObjectAnimator.ofFloat(this, View.ALPHA, alpha)
        animator.startDelay = startDelay
        animator.setDuration(duration)
        return animator
    }

    private fun View.translationYAnimation(toY: Float, duration: Long, startDelay: Long = 0L): ObjectAnimator {
        // The start value is the `translationY` at the moment the animator is built, not when it
        // starts. A reused set therefore always jumps back to that captured position.
        val animator = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, translationY, toY)
        animator.startDelay = startDelay
        animator.setDuration(duration)
        return animator
    }

    private fun View.infiniteReversingTranslationYAnimation(toY: Float, duration: Long): ObjectAnimator {
        val animator = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, translationY, toY)
        animator.setDuration(duration)
        // With `REVERSE` and `INFINITE`, each cycle runs back and forth between the captured start
        // and `toY` and never finishes by itself.
        animator.repeatMode = ValueAnimator.REVERSE
        animator.repeatCount = ValueAnimator.INFINITE
        return animator
    }

    private fun onContinueButtonClick(view: View) {
        delegate.onContinueButtonClicked()
    }

    // Restarts the intro animation once the church image is fully shown
    private fun onChurchImageLongClick(view: View): Boolean {
        // Full alpha on the church image means `animatorSet3` has at least finished its fade-in.
        // The two reset checks stop a second long press from restarting the reset while it is
        // still in progress.
        if (binding.welcomeChurchImageView.alpha == 1f && resetAnimatorSet.isRunning.not() && resetAnimatorSet.isStarted.not()) {
            animatorSet4.end()
            resetAnimatorSet.start()
            // Returning true consumes the long press; false lets it fall through while the intro
            // is still playing.
            return true
        }
        return false
    }

    override fun navigateBack() {
        finish()
    }

    override fun navigateToEnterEmailPage() {
        // The welcome screen stays open, so going back from the email page returns here.
        startActivity(EnterEmailViewImpl::class)
    }

    override fun navigateToMainPage() {
        startActivity(MainViewImpl::class)
        // Finishing removes the welcome screen, so going back from the main page does not show it
        // again.
        finish()
    }

    override fun onBackButtonClicked() {
        delegate.onBackButtonClicked()
    }

    override fun onCreate() {
        super.onCreate()
        // Must come before anything reads `binding`, including the lazy animator sets started
        // below.
        binding = ViewWelcomeBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }

        useFullscreen = true

        useTintForLightStatusBar = false

        // Only the Dutch locale keeps the default image
        if (resources.languageTag.contains("nl", ignoreCase = false).not()) {
            binding.welcomeMadeWithLoveImageView.setImageResource(R.drawable.ic_made_with_love_en)
        }

        binding.welcomeChurchImageView.setOnLongClickListener { onChurchImageLongClick(it) }
        binding.welcomeContinueButton.setOnClickListener { onContinueButtonClick(it) }
        binding.welcomeChurchMadeWithLoveTextView.withQuanoNexLogo(
            R.string.made_with_love_by_text
        )
        binding.welcomeTermsAndConditionsTextView.makeClickable(termsAndConditionsLink)

        // The base dark background color is used as the dark tint, and its `second` and `third`
        // variants are used for the middle and light tints, matching the wave layers' names.
        val monochromaticColors = generateMonochromaticColors(color(app.quanonex.church.R.color.background_dark))

        val middleColorTintList = ColorStateList.valueOf(monochromaticColors.second)
        val lightColorTintList = ColorStateList.valueOf(monochromaticColors.third)
        val darkColorTintList = ColorStateList.valueOf(monochromaticColors.original)
        binding.welcomeWaveTopDarkImageView.imageTintList = darkColorTintList
        binding.welcomeWaveTopMiddleImageView.imageTintList = middleColorTintList
        binding.welcomeWaveTopLightImageView.imageTintList = lightColorTintList
        binding.welcomeQuanoNexLogoImageView.imageTintList = middleColorTintList
        binding.welcomeMadeWithLoveImageView.imageTintList = middleColorTintList
        binding.welcomeQuanoNexTextImageView.imageTintList = darkColorTintList

        binding.welcomeWaveBottomDarkImageView.imageTintList = darkColorTintList
        binding.welcomeWaveBottomMiddleImageView.imageTintList = middleColorTintList
        binding.welcomeWaveBottomLightImageView.imageTintList = lightColorTintList

        // Hides the button and terms after layout, when their sizes exist; `animatorSet3` is built
        // later and captures this offset as its start.
        doOnLayout {
            binding.welcomeTermsAndConditionsTextView.translationY = continueButtontranslationX
            binding.welcomeContinueButton.translationY = continueButtontranslationX
        }

        // Starts the chain while the two views are not yet offset; `animatorSet1` does not touch
        // them, so the order does not matter here.
        animatorSet1.start()
        // With `animated` false nothing happens yet, so the first call only keeps the interface
        // contract.
        updateUI(animated = false)
    }

    override fun updateUI(animated: Boolean) {
        if (animated) {
            // Lets layout changes made right after this call animate instead of jumping.
            beginDelayedTransition(ParallelAutoTransition())
        }
    }

    /**
     * Snack bars are placed relative to the continue button.
     */
    override val snackBarAnchor: View get() = binding.welcomeContinueButton
}
