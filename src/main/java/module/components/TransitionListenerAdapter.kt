/*
 * Gives every Transition.TransitionListener callback an empty body, so subclasses override only
 * the callbacks they need.
 */
package module.components

import android.transition.Transition

open class TransitionListenerAdapter : Transition.TransitionListener {
  override fun onTransitionCancel(transition: Transition) = Unit

  override fun onTransitionEnd(transition: Transition) = Unit

  override fun onTransitionPause(transition: Transition) = Unit

  override fun onTransitionResume(transition: Transition) = Unit

  override fun onTransitionStart(transition: Transition) = Unit
}
