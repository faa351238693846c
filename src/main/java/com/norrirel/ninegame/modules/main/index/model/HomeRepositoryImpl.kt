/*
 * Sends the game id and package name to the config endpoint and turns the reply into a flow of
 * remote results. The flow is cold, so each collection makes a new request.
 */
package com.norrirel.ninegame.modules.main.index.model

import com.norrirel.ninegame.modules.main.index.model.api.HomeService
import com.norrirel.ninegame.modules.main.index.model.dto.PreInstallConfigRespDTO
import com.r2.diablo.arch.component.mtopretrofit.retrofit2.export.MtopRetrofit
import com.r2.diablo.arch.component.mtopretrofit.retrofit2.mtop.body.RequestBody
import com.r2.diablo.framework.base.result.RemoteDataResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class HomeRepositoryImpl: HomeRepository {
    override fun getConfig(gameId: Int, gamePkg: String): Flow<RemoteDataResult<PreInstallConfigRespDTO>> = flow {
        val body = RequestBody.Builder()
            .put("gameId", gameId)
            .put("gamePkg", gamePkg)
            .build()
        val response = MtopRetrofit.create(HomeService::class.java).getConfig(body)
        // A null body or null data ends the flow without emitting, so collectors get neither a
        // value nor an error.
        val data = response.body()?.data
        if (data != null) {
            emit(RemoteDataResult.Success(data))
        }
    }
}
