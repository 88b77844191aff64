/*
 * Turns a service status check result into one outcome: a status model, a terms URL, a labeled
 * error dialog, or a call to emitCampaignFinished. Success data is cast to ServiceStatus and
 * branched on its type. OTHERS, MAINTENANCE and VERSION_UP share the same text check and build the
 * same model from the raw title, the raw message and the parsed URL. An ErrorResult shows a dialog
 * on homeOfficeFlow only when the exception carries a title and description.
 */
package pelsalio.coroutines

import app.activity.ApiResult
import app.activity.ApiResult.ErrorResult
import app.activity.ApiResult.SuccessResult
import app.location.RegisterError
import app.route.ui.DialogUiModel
import app.style.TextValue
import app.util4.AppUtils
import analytics.model.AnalyticsAction
import analytics.model.AnalyticsEvent
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.domainmodel.appstartup.ServiceStatus
import com.lanretix.naviwalkplus.domainmodel.appstartup.ServiceStatusType

internal suspend fun ObserveServiceStatusCheckResult(
    serviceStatusCheckResult: ApiResult<*>,
    viewModel: PelsaLioViewModel
    )
{
    when (serviceStatusCheckResult)
    {
        is SuccessResult<*> ->
        {
            // Throws ClassCastException if the success data is not a ServiceStatus.
            val serviceStatus = (serviceStatusCheckResult.data as ServiceStatus)
            when (serviceStatus.type)
            {
                ServiceStatusType.OTHERS ->
                {
                    val title = serviceStatus.title
                    val message = serviceStatus.message
                    // A model is built when at least one of title or message is non-empty. For
                    // example, a title "Down" with a null message gives a model whose message is
                    // null, while an empty title with a null message gives null. A URL that fails
                    // to parse becomes a null uri and does not block the model.
                    val uiModel = if (title.isNullOrEmpty() && message.isNullOrEmpty()) null else
                        ServiceStatusUiModel(
                            title = title?.let { TextValue.raw(it) },
                            message = message?.let { TextValue.raw(it) },
                            uri = AppUtils.parseUriOrNull(serviceStatus.url)
                            )

                    // With no text, emitCampaignFinished is called instead of emitting an empty
                    // model.
                    if (uiModel != null)
                    {
                        viewModel.appStatusFlow.emit(uiModel)
                    }
                    else
                    {
                        viewModel.emitCampaignFinished()
                    }
                }
                // Handled exactly like OTHERS. A change to one of these three branches has to be
                // repeated in the others to keep them alike.
                ServiceStatusType.MAINTENANCE ->
                {
                    val title = serviceStatus.title
                    val message = serviceStatus.message
                    val uiModel = if (title.isNullOrEmpty() && message.isNullOrEmpty()) null else
                        ServiceStatusUiModel(
                            title = title?.let { TextValue.raw(it) },
                            message = message?.let { TextValue.raw(it) },
                            uri = AppUtils.parseUriOrNull(serviceStatus.url)
                            )

                    if (uiModel != null)
                    {
                        viewModel.appStatusFlow.emit(uiModel)
                    }
                    else
                    {
                        viewModel.emitCampaignFinished()
                    }
                }
                // Same text check, model construction and fallback as OTHERS and MAINTENANCE.
                ServiceStatusType.VERSION_UP ->
                {
                    val title = serviceStatus.title
                    val message = serviceStatus.message
                    val uiModel = if (title.isNullOrEmpty() && message.isNullOrEmpty()) null else
                        ServiceStatusUiModel(
                            title = title?.let { TextValue.raw(it) },
                            message = message?.let { TextValue.raw(it) },
                            uri = AppUtils.parseUriOrNull(serviceStatus.url)
                            )
                    if (uiModel != null)
                    {
                        viewModel.appStatusFlow.emit(uiModel)
                    }
                    else
                    {
                        viewModel.emitCampaignFinished()
                    }

                }
                ServiceStatusType.TERMS ->
                {
                    val terms = serviceStatus.terms
                    // A null terms object and success false both fall through to
                    // emitCampaignFinished. Success true also smart-casts terms to non-null, which
                    // lets terms.url be read below.
                    if (terms?.success == true)
                    {
                        viewModel.onResult(
                            AnalyticsEvent.Other(
                                AnalyticsAction.TERMS_SHOW,
                                emptyMap()
                                )
                            )
                        // The TERMS_SHOW event is logged first, then only the terms URL is emitted
                        // on memberTypeFlow, not a status model.
                        viewModel.memberTypeFlow.emit(terms.url)
                    }
                    else
                    {
                        viewModel.emitCampaignFinished()
                    }
                }
                // UNKNOWN shows nothing and goes straight to emitCampaignFinished.
                ServiceStatusType.UNKNOWN ->
                {
                    viewModel.emitCampaignFinished()
                }
            }
        }

        is ErrorResult ->
        {
            val exception = serviceStatusCheckResult.exception
            // Only RegisterError.Labeled supplies a title and message for the dialog. Any other
            // exception skips it and finishes.
            if (exception is RegisterError.Labeled)
            {
                val title = exception.title

                // The positive button uses the welfare_ok string. The positive and neutral actions
                // close the dialog through two separate view model methods.
                viewModel.homeOfficeFlow.emit(
                    DialogUiModel(
                        titleText = title,
                        messageText = exception.description,
                        positiveButtonRes = R.string.welfare_ok,
                        positiveButtonAction = { viewModel.closeDisplayHomeOfficeDialog() },
                        neutralButtonAction = { viewModel.closeDisplayHomeOfficeDialog2() },
                        isDismissManually = false
                        )
                    )
            }

            else
            {
                viewModel.emitCampaignFinished()
            }
        }
    }

}
