/*
 * Collects telephones from socket events into one list and hands copies of it to the screen. start
 * registers both observers first and then requests id 1. Each TELEPHONE reply is merged by id and
 * chains the request for the next id, so the list is posted only after id 9 arrives. Deletion is
 * confirmed through a dialog, and a successful TELEPHONE_REMOVED reply blanks that entry's name.
 */
package melvelio.automation.atouch.ui.phone

import androidx.navigation.NavController

import melvelio.automation.atouch.ATouchApp
import melvelio.automation.atouch.R
import melvelio.automation.atouch.extensions.SingleLiveEvent
import melvelio.automation.atouch.extensions.call
import melvelio.automation.atouch.extensions.startThread
import melvelio.automation.atouch.models.Telephone
import melvelio.automation.atouch.network.ATSocketEvent
import melvelio.automation.atouch.network.protocol.TelephoneResponse
import melvelio.automation.atouch.ui.base.BaseViewModel
import melvelio.automation.atouch.view.dialogs.CompleteDialog

class PhoneViewModel(navController: NavController) : BaseViewModel(navController){

    val changeBackToViewListener = SingleLiveEvent<Unit>()
    val telephoneReceivedListener = SingleLiveEvent<List<Telephone>>()
    /**
     * Private working list that only the observers change; listeners always receive ArrayList
     * copies, so later edits never alter a list the screen already holds.
     */
    private val listTelephones = arrayListOf<Telephone>()

    fun start() {
        observe(ATSocketEvent.TELEPHONE) { it: Telephone ->
            val positionElement = listTelephones.indexOfFirst { tFind -> tFind.id == it.id }
            // An unknown id is appended, while a known id is replaced at the same position only
            // when its name differs, so the order of entries is kept.
            if(positionElement == -1){
                listTelephones.add(it)
            }else{
                val telephoneCrud = listTelephones[positionElement]
                if(telephoneCrud.name != it.name){
                    listTelephones.removeAt(positionElement)
                    listTelephones.add(positionElement, it)
                }
            }
            // Phones are requested one after another until the last id is reached
            if(it.id < 9)
                requestTelephone(it.id+1)
            else
                telephoneReceivedListener.postValue(ArrayList(listTelephones))
        }

        // On success the entry stays in the list with an empty name, so later positions do not
        // shift; the list is reposted whether or not the removal succeeded.
        observe(ATSocketEvent.TELEPHONE_REMOVED){ it: TelephoneResponse ->
            val positionElement = listTelephones.indexOfFirst { tFind -> tFind.id == it.phoneId }
            if(it.isSuccess)
                listTelephones[positionElement].name = ""

            telephoneReceivedListener.postValue(ArrayList(listTelephones))
        }

        startThread {
            this.requestTelephone()
        }
    }

    private fun requestTelephone(id: Int = 1){
        ATouchApp.connection.getTelephone(id)
    }

    /**
     * A null phone skips the dialog and only signals the view to go back; confirming the dialog
     * signals back and then sends the delete, both on a background thread.
     */
    fun removePhoneSelected(phone: Telephone?){
        if(phone != null){
            val dialog = CompleteDialog(titleDialog = R.string.delete_phone,
                    descriptionDialog = R.string.irreversible_action,
                    positiveBtnTxt = R.string.title_delete,
                    negativeBtnTxt = R.string.dismiss,
                    positiveClickListener = {
                        startThread {
                            changeBackToViewListener.call()
                            ATouchApp.connection.deleteTelephone(phone.id)
                        }
                    },
                    negativeClickListener = {

                    })
                    .setColorRight(R.color.colorRed)
            showDialogEvent.postValue(dialog)
        }else{
            changeBackToViewListener.call()
        }
    }
}
