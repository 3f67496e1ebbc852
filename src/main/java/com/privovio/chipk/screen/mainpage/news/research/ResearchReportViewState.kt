package com.privovio.chipk.screen.mainpage.news.research

import module.WorkingState
import module.usecase.note.Note

/**
 * 研究報告 view state
 *
 */
data class ResearchReportViewState(
    /**
     * working state
     */
    val workingState: WorkingState = WorkingState.Pending,
    val reports: List<Note> = listOf()
)
