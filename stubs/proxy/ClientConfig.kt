package proxy

import okhttp3.Address

/** Stands in for the part of OkHttp's route selector that the proxy list reads: the address with its proxy selector. */
class ClientConfig(@JvmField val address: Address)
