/*
 * Describes the pre-install config endpoint for MtopRetrofit, which builds the client used by
 * HomeRepositoryImpl. The call is a suspending POST to a named mtop API at version 1.0.
 */
package com.norrirel.ninegame.modules.main.index.model.api

import com.norrirel.ninegame.modules.main.index.model.dto.PreInstallConfigRespDTO
import com.r2.diablo.arch.component.mtopretrofit.retrofit2.export.Response
import com.r2.diablo.arch.component.mtopretrofit.retrofit2.export.annotation.extra.MtopPost
import com.r2.diablo.arch.component.mtopretrofit.retrofit2.export.annotation.method.ApiVersion
import com.r2.diablo.arch.component.mtopretrofit.retrofit2.export.annotation.param.Body
import com.r2.diablo.arch.component.mtopretrofit.retrofit2.mtop.body.RequestBody
import com.r2.diablo.base.data.mtop.NGDataResult

interface HomeService {

    /**
     * The request takes a prebuilt RequestBody, and the reply is the raw Response wrapping an
     * NGDataResult envelope whose data field holds the config.
     */
    @ApiVersion("1.0")
    @MtopPost("mtop.ninegame.cscore.preinstall.config")
    suspend fun getConfig(@Body data: RequestBody): Response<NGDataResult<PreInstallConfigRespDTO>>
}
