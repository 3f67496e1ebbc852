/*
 * Names the function type that builds a report row holder from its parent.
 */
package com.privovio.chipk.screen.mainpage.news.research

import android.view.ViewGroup

typealias ViewHolderFactory = (ViewGroup) -> ResearchReportViewHolder
