/*
 * Makes sure the current device is active: it fetches the device, activates it when found
 * inactive, registers and then activates it when none is found, and makes no further call when it
 * is already active.
 */
package dk.tv2.player.ovp.device

import com.amatkivskiy.result.Result

import dk.tv2.ovp.core.datasource.device.DeviceDataSource
import dk.tv2.ovp.core.model.Device
import dk.tv2.player.core.error.error.NoTokensException
import dk.tv2.player.core.error.error.UnauthorizedException
import dk.tv2.player.ovp.extension.errorOnFail
import dk.tv2.player.ovp.extension.retryWith
import dk.tv2.player.ovp.token.RefreshTokenUseCase

import io.reactivex.Completable
import io.reactivex.Observable

class ActivateDeviceUseCase (
        private val deviceDataSource: DeviceDataSource,
        private val refreshTokenUseCase: RefreshTokenUseCase
) {
    fun activateDevice() : Completable {
        // Emitted results are dropped by ignoreElements, UnauthorizedException and
        // NoTokensException complete normally, and any other error goes to retryWith with the
        // token refresh.
        return deviceDataSource.getDevice()
                .flatMap { result ->
                    when {
                        // A failed or empty lookup leads to registration, and only a non-empty
                        // success is checked for its active flag.
                        result.isSuccessfulNonEmpty() -> {
                            when {
                                result.value().isActive -> Observable.just(result)
                                else -> deviceDataSource.activateDevice()
                            }
                        }
                        else -> registerAndActivate()
                    }
                }
                .errorOnFail()
                .ignoreElements()
                .onErrorComplete { error ->
                    error is UnauthorizedException || error is NoTokensException
                }
                .retryWith(refreshTokenUseCase::refresh)
    }

    private fun registerAndActivate() : Observable<Result<Device, Throwable>> {
        return deviceDataSource.registerDevice()
                .errorOnFail()
                .flatMap { deviceDataSource.activateDevice() }
    }
}
