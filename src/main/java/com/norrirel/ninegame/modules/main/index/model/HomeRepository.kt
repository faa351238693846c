/*
 * Defines how a game's pre-install config is loaded: as a Flow of remote results that
 * HomeRepositoryImpl produces and HomeModel collects.
 */
package com.norrirel.ninegame.modules.main.index.model

import com.norrirel.ninegame.modules.main.index.model.dto.PreInstallConfigRespDTO
import com.r2.diablo.arch.mpass.base.mvi.repository.IRepository
import com.r2.diablo.framework.base.result.RemoteDataResult
import kotlinx.coroutines.flow.Flow

interface HomeRepository: IRepository {
    fun getConfig(gameId: Int, gamePkg: String): Flow<RemoteDataResult<PreInstallConfigRespDTO>>
}
