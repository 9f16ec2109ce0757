package app.core.common.domain.sharing

import app.sharing.domain.repository.SharingRepository
import javax.inject.Inject

interface SharingRepositoryInteractor {
    fun getSharingRepository(): SharingRepository
}

class SharingRepositoryInteractorImpl @Inject constructor(
    private val sharingRepository: SharingRepository
) : SharingRepositoryInteractor {
    override fun getSharingRepository() = sharingRepository
}
