/*
 * Loads paged, filtered video lists and the filter options from a VideoRepository for a filter
 * screen. Each result goes into its own LiveData for observers. Both requests run through the base
 * class's launchRequest, and a failure from either is written to the shared errorState.
 */
package com.quatetia.seeplusearn.viewmodel.video

import androidx.lifecycle.MutableLiveData
import com.quatetia.seeplusearn.common.base.BaseViewModel
import com.quatetia.seeplusearn.data.model.remote.video.SelectLabelListData
import com.quatetia.seeplusearn.data.model.remote.video.SelectListData
import com.quatetia.seeplusearn.data.repository.VideoRepository

class FilterViewModel : BaseViewModel() {
    private val TAG = "MineViewModel"

    private val videoRepository = VideoRepository()

    val pageFilteringResourcesResult = MutableLiveData<SelectListData>()

    val filterCriteriaResult = MutableLiveData<SelectLabelListData>()
   /**
    * The paging values and the four filter strings go to the repository unchanged, and each call
    * replaces the previous list value rather than appending a page.
    */
   fun pageFilteringResources(pageNo: Int, pageSize: Int, dongman: String, classTitle: String, address: String, year: String) {
        launchRequest(
            requestBlock = {pageFilteringResourcesResult.value=videoRepository.pageFilteringResources(pageNo, pageSize, dongman, classTitle, address, year)},
            onError = {
            errorState.value = it
            }
        )
    }
     fun filterCriteria(title: String, selectTitle: String){
         launchRequest(
             requestBlock = {filterCriteriaResult.value=videoRepository.filterCriteria( title, selectTitle)},
             onError = {
                 errorState.value = it
             }
         )
     }
}
