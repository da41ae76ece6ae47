package app.result

/** AndroidX's StartActivityForResult contract under the name the VPN tab uses. */
typealias ActivityStartContract = androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
