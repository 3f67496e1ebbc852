package com.privovio.chipk.screen.mainpage.recommendStock.official.focus

/**
 * Marks an Int that holds condition bit flags (the RealtimeCondition or ChipCondition bits OR-ed
 * together) rather than a plain number.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.FUNCTION,
    AnnotationTarget.PROPERTY,
    AnnotationTarget.FIELD,
    AnnotationTarget.LOCAL_VARIABLE
)
annotation class ConditionFlag
