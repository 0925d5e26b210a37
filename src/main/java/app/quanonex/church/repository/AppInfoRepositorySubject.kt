package app.quanonex.church.repository

/**
 * The subject interface for [AppInfoRepository]
 */
interface AppInfoRepositorySubject {
    /**
     * Add an [AppInfoRepository.Observer]
     */
    fun addObserver(observer: AppInfoRepository.Observer)

    /**
     * Remove an [AppInfoRepository.Observer]
     */
    fun removeObserver(observer: AppInfoRepository.Observer)
}
