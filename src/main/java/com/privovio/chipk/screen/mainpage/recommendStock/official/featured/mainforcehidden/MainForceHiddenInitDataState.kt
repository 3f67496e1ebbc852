package com.privovio.chipk.screen.mainpage.recommendStock.official.featured.mainforcehidden

import module.WorkingState

/**
 * 主力隱蔽表Data初始狀態
 *
 * @property workingState 進度方法
 */
data class MainForceHiddenInitDataState(
	val workingState: WorkingState = WorkingState.Pending
)
