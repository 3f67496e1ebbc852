/*
 * Supplies the sticker picker with its data. History stickers are loaded lazily from the use case.
 * Folder groups are loaded once, when the ViewModel is created. Folder names are derived from
 * those groups, with a history entry placed first. Saving a sticker to history runs in
 * viewModelScope, so it is cancelled with the ViewModel.
 */
package com.privovio.community.page.livestream.detail.sticker

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.community.model.sticker.StickerUseCase
import com.privovio.community.variable.livestream.ShowSticker
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.Locale

class StickerListViewModel(
    private val stickerUseCase: StickerUseCase
) : ViewModel() {

    /**
     * 取得歷史貼圖
     */
    val historySticker: LiveData<List<ShowSticker>> by lazy {
        stickerUseCase.getStickerHistory()
    }

    /**
     * 將此貼圖存到歷史貼圖中
     */
    fun putToHistory(sticker: ShowSticker) {
        viewModelScope.launch {
            stickerUseCase.putStickerToHistory(sticker)
        }
    }

    /**
     * 根據資料夾名稱分類貼圖
     */
    private val _sticker = MutableLiveData<List<Pair<String, List<ShowSticker>>>>()
    val sticker: LiveData<List<Pair<String, List<ShowSticker>>>> = _sticker



    /**
     * 來源：sticker
     * 貼圖資料夾名稱
     */
    val stickerFolders: LiveData<List<String>> = Transformations.map(_sticker) {
        it.map { f -> f.first }.toMutableList().apply {
            // The history tab sits at index 0, so folder n in sticker lines up with tab n+1; for
            // example, folders [a, b] give [history, a, b].
            add(0, "history") //放歷史屬性
        }
    }

    init {
        viewModelScope.launch {
            // Runs once per ViewModel. Until this value is set, stickerFolders emits nothing,
            // because the map only emits after its source has a value.
            _sticker.value = stickerUseCase.getStickerByFolder(
                Calendar.getInstance(Locale.TAIWAN),
                stickerUseCase.getNowCompareTime()
            )
        }
    }
}
