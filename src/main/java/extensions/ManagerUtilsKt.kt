package extensions

/**
 * Each Provider gets the Manager returned by Manager.getInstance().
 */
fun Provider.getManager(): Manager {
    return Manager.getInstance()
}
