/*
 * Stand-in for the payment gateway, a billing service that cannot be had here. It takes the order
 * and answers at once, always unpaid; no payment is ever made through it.
 */
package gateway

/**
 * Hands an order to the gateway; the answer comes back through the callback.
 */
interface PaymentGateway {

    class Order(val orderId: String, val customerId: String, val amount: String)

    /**
     * paid is true only for a completed payment; the other fields describe that transaction.
     */
    class Answer(
        val paid: Boolean,
        val message: String,
        val orderId: String = "",
        val amount: String = "",
        val transactionId: String = "",
        val transactionDate: String = ""
    )

    fun pay(order: Order, callback: (Answer) -> Unit)

    companion object {
        /** The gateway the app pays through. */
        var service: PaymentGateway = object : PaymentGateway {
            override fun pay(order: Order, callback: (Answer) -> Unit) {
                callback(Answer(false, "Payment not completed: no payment gateway is available"))
            }
        }
    }
}
