/*
 * On each call, creates a value from the owner's factory and store key, wrapped in
 * BaseItemInfoBinding.
 */
package app.storage

class StoreFactory(
    private val owner: MyPageTopViewModel
) : () -> Any? {
    override fun invoke(): Any? {
        val created = owner.factory.create(
            owner.store.key(),
            owner.createSaveable()
        )
        return BaseItemInfoBinding(created)
    }

}
