/*
 * Lists the states: Waiting, then a Loading and Success pair for each of nine methods, plus
 * AlreadyPaid and Failed.
 */
package ru.quasavia.sdk.ui.dialogs

enum class SelectPaymentMethodStatus {
    Waiting,

    CardLoading,
    CardSuccess,

    CardIsForeignCardLoading,
    CardIsForeignCardSuccess,

    TPayLoading,
    TPaySuccess,

    SberPayLoading,
    SberPaySuccess,

    SbpLoading,
    SbpSuccess,

    MirPayLoading,
    MirPaySuccess,

    DolyameLoading,
    DolyameSuccess,

    ForeignCardLoading,
    ForeignCardSuccess,

    TCSInstallmentLoading,
    TCSInstallmentSuccess,

    AlreadyPaid,
    Failed
}
