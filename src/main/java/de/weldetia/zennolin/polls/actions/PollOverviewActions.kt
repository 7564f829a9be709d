/*
 * Builds the action-mode entries for a poll in the poll overview and runs what each entry does.
 * Each entry pairs a string and icon with a click handler and a canBeShown predicate checked
 * against the poll, and the predicates come in complementary pairs, so only one of follow/unfollow
 * and one of archive/unarchive applies to a given poll. Click handlers call companion functions
 * that send archive, watch or delete requests through the poll connection. On success those
 * functions store an updated copy in PollDataManager, or remove the poll, and then pass a Boolean
 * to the callback. The instance callbacks turn that Boolean into snackbars, and archive and follow
 * add an undo action that sends the opposite request.
 */
package de.weldetia.zennolin.polls.actions

import android.app.Activity
import de.weldetia.zennolin.R
import de.weldetia.zennolin.actionmode.ActionModeAction
import de.weldetia.zennolin.coroutines.launchMainShortcut
import de.weldetia.zennolin.dataholder.PollDataManager
import de.weldetia.zennolin.extensions.createAlertDialogBuilder
import de.weldetia.zennolin.extensions.createShortSnackbarRes
import de.weldetia.zennolin.extensions.getBottomBarOrRootView
import de.weldetia.zennolin.extensions.toSpannedFromHtml
import de.weldetia.zennolin.fragments.polls.edit.PollEditActiveFragment
import de.weldetia.zennolin.fragments.polls.edit.PollsEditBaseDataFragment
import de.weldetia.zennolin.fragments.polls.results.view.PollResultsFragment
import de.weldetia.zennolin.interfaces.activity.FragmentActivityInterface
import de.weldetia.zennolin.other.extensions.currentUserId
import de.weldetia.zennolin.other.extensions.unsetInt
import de.weldetia.zennolin.other.extensions.zeroInt
import de.weldetia.zennolin.utils.ComponentUtils
import de.weldetia.zennolin.utils.ConnectionUtils
import de.weldetia.zennolin_api.model.connection.Error
import de.weldetia.zennolin_api.model.enums.PollStatus
import de.weldetia.zennolin_api.model.poll.Poll
import de.weldetia.zennolin_api.params.poll.ArchivePollData
import de.weldetia.zennolin_api.params.poll.PollData
import de.weldetia.zennolin_api.params.poll.WatchPollData
import de.jalvirio.zennolin.stashlog.logDebug

/**
 * [PollOverviewActions] provides all actions for polls that are used in the overview of polls.
 */
class PollOverviewActions(private val activity: Activity) {

    /**
     * Follow and unfollow share followClicked, and archive and unarchive share archiveClicked,
     * because each handler sends the negation of the poll's current flag.
     */
    val items: List<ActionModeAction.SingleItemAction<Poll>> = listOf(
        ActionModeAction.SingleItemAction(
            R.string.poll_bottom_sheet_results,
            R.drawable.ic_ballot,
            unsetInt(),
            ::showResults,
            canBeShown = ::isNotDraft
        ),
        ActionModeAction.SingleItemAction(
            R.string.unfollow,
            R.drawable.ic_notification_off,
            zeroInt(),
            ::followClicked,
            false,
            canBeShown = ::isFollowed
        ),
        ActionModeAction.SingleItemAction(
            R.string.follow,
            R.drawable.ic_notification,
            unsetInt(),
            ::followClicked,
            canBeShown = ::isNotFollowed
        ),
        ActionModeAction.SingleItemAction(
            R.string.edit,
            R.drawable.ic_edit,
            unsetInt(),
            ::openEdit,
            canBeShown = ::isEditable
        ),
        ActionModeAction.SingleItemAction(
            R.string.unarchive,
            R.drawable.ic_unarchive,
            unsetInt(),
            ::archiveClicked,
            canBeShown = ::isArchived
        ),
        ActionModeAction.SingleItemAction(
            R.string.archive_action,
            R.drawable.ic_archive,
            unsetInt(),
            ::archiveClicked,
            canBeShown = ::canArchive
        ),
        ActionModeAction.SingleItemAction(
            R.string.poll_bottom_sheet_delete,
            R.drawable.ic_bin,
            unsetInt(),
            ::confirmDelete,
            canBeShown = ::isOwnPoll
        )
    )

    /**
     * Returns a new array built from items, for callers that need an array rather than a list.
     */
    fun getItemArray(): Array<ActionModeAction.SingleItemAction<Poll>> = items.toTypedArray()

    /**
     * A poll is editable only by its creator and only while its status is not ENDED; drafts pass
     * this check too.
     */
    private fun isEditable(poll: Poll): Boolean = poll.creatorId == currentUserId && poll.status != PollStatus.ENDED
    private fun isArchived(poll: Poll): Boolean = poll.isArchived
    private fun canArchive(poll: Poll): Boolean = !poll.isArchived
    private fun isFollowed(poll: Poll): Boolean = poll.isWatched
    private fun isNotFollowed(poll: Poll): Boolean = !poll.isWatched
    private fun isOwnPoll(poll: Poll): Boolean = poll.creatorId == currentUserId

    /**
     * poll is the instance from before the request, so its isArchived is the old state. Example:
     * archiving a poll whose isArchived is false shows poll_archive_success, and undo calls
     * archivePoll(poll, false) to unarchive it. Nothing is shown here on failure.
     */
    private fun onArchiveToggled(poll: Poll, success: Boolean) {
        if (success) {
            launchMainShortcut {
                val bar = activity.getBottomBarOrRootView()
                bar.createShortSnackbarRes(if (poll.isArchived) R.string.poll_unarchive_success else R.string.poll_archive_success)
                    .setAction(R.string.undo) {
                        archivePoll(poll, poll.isArchived) {
                            logDebug("Undo (un)archive")
                        }
                    }
                    .show()
            }
        }
    }

    /**
     * Mirrors onArchiveToggled for the watched flag: poll.isWatched still holds the pre-request
     * value, so undo re-sends that old value, and the undo's own result is only logged.
     */
    private fun onFollowToggled(poll: Poll, success: Boolean) {
        if (success) {
            launchMainShortcut {
                val bar = activity.getBottomBarOrRootView()
                bar.createShortSnackbarRes(if (poll.isWatched) R.string.poll_unfollow_success else R.string.poll_follow_success)
                    .setAction(R.string.undo) {
                        watchPoll(poll, poll.isWatched) {
                            logDebug("Undo (un)follow")
                        }
                    }
                    .show()
            }
        }
    }

    private fun archiveClicked(poll: Poll) = archivePoll(poll, !poll.isArchived) { onArchiveToggled(poll, it) }
    private fun followClicked(poll: Poll) = watchPoll(poll, !poll.isWatched) { onFollowToggled(poll, it) }
    /**
     * If the activity does not implement FragmentActivityInterface, the as? cast yields null and
     * no fragment is launched.
     */
    private fun showResults(poll: Poll) {
        (activity as? FragmentActivityInterface)?.launchFragmentFromBundle(PollResultsFragment.buildArguments(poll))
    }

    /**
     * Drafts open the base-data editor bundle, and every other poll opens the active-poll editor.
     */
    private fun openEdit(poll: Poll) {
        (activity as? FragmentActivityInterface)?.launchFragmentFromBundle(
            if (poll.isDraft) PollsEditBaseDataFragment.createEditBundle(poll) else PollEditActiveFragment.newInstance(poll)
        )
    }

    private fun isNotDraft(poll: Poll): Boolean = !poll.isDraft

    /**
     * Deletion starts only from the positive button. The negative button has no listener, so it
     * just closes the dialog. The poll name is formatted into the message, which is then rendered
     * from HTML.
     */
    private fun confirmDelete(poll: Poll) {
        activity.createAlertDialogBuilder().run {
            setTitle(R.string.poll_delete_survey_dialog_title)
            setMessage(activity.getString(R.string.poll_delete_survey_dialog_message, poll.name).toSpannedFromHtml())
            setPositiveButton(R.string.delete) { _, _ -> deletePollConfirmed(poll) }
            setNegativeButton(R.string.cancel, null)
            show()
        }
    }

    private fun deletePollConfirmed(poll: Poll) {
        deletePoll(poll) { onPollDeleted(it) }
    }

    /**
     * Unlike archive and follow, this shows a snackbar on failure too, picking the error text when
     * success is false.
     */
    private fun onPollDeleted(success: Boolean) {
        launchMainShortcut {
            activity.getBottomBarOrRootView()
                .createShortSnackbarRes(if (success) R.string.poll_deleted_success else R.string.poll_deleted_error)
                .show()
        }
    }

    companion object {
        /**
         * The request carries the poll's primitive id and the target archive state, and callback
         * receives true only when the server reports success.
         */
        fun archivePoll(poll: Poll, doArchive: Boolean, callback: (Boolean) -> Unit) {
            ConnectionUtils.getConnection().pollConn.archivePoll(
                ArchivePollData(poll.getIDPrimitive(), doArchive),
                { success ->
                    onArchiveResult(poll, callback, doArchive, success)
                }, { error ->
                    onArchiveError(callback, error)
                })
        }

        /**
         * The stored poll is replaced by a changed copy: the old entry is removed and the copy
         * inserted. Example: unarchiving (doArchive false) a poll that is not votable still gives
         * isArchived true and active false, while unarchiving a votable poll gives isArchived
         * false and active true. owned is true only when not archiving and the current user
         * created the poll.
         */
        private fun onArchiveResult(poll: Poll, callback: (Boolean) -> Unit, doArchive: Boolean, success: Boolean) {
            if (success) {
                poll.copy().apply {
                    isArchived = doArchive || !poll.isVotable
                    setActive(!doArchive && poll.isVotable)
                    setOwned(!doArchive && poll.creatorId == currentUserId)
                }.also {
                    PollDataManager.INSTANCE.apply {
                        remove(poll)
                        insert(it)
                    }
                }
            }
            callback(success)
        }

        /**
         * The caller's failure path runs before the error is handed to ComponentUtils.handleError.
         */
        private fun onArchiveError(callback: (Boolean) -> Unit, error: Error) {
            callback(false)
            ComponentUtils.handleError(error)
        }

        fun deletePoll(poll: Poll, callback: (Boolean) -> Unit) {
            ConnectionUtils.getConnection().pollConn.deletePoll(
                PollData(poll.getIDPrimitive()), {
                onDeleteResult(poll, callback, it)
            }, {
                onDeleteError(callback, it)
            })
        }

        /**
         * On success the poll is only removed from PollDataManager, and the callback gets the
         * server's flag either way.
         */
        private fun onDeleteResult(poll: Poll, callback: (Boolean) -> Unit, success: Boolean) {
            if (success) {
                PollDataManager.INSTANCE.remove(poll)
            }
            callback(success)
        }

        /**
         * As with archiving, the callback gets false first and the error is then passed to the
         * shared handler.
         */
        private fun onDeleteError(callback: (Boolean) -> Unit, error: Error) {
            callback(false)
            ComponentUtils.handleError(error)
        }

        /**
         * Unlike archivePoll and deletePoll, this is private; watched is the target state sent to
         * the server, not the current one.
         */
        private fun watchPoll(poll: Poll, watched: Boolean, callback: (Boolean) -> Unit) {
            ConnectionUtils.getConnection().pollConn.watchPoll(WatchPollData(poll.getIDPrimitive(), watched),
                { success ->
                    onWatchResult(poll, watched, callback, success)
                }, { error ->
                    onWatchError(callback, error)
                })
        }

        /**
         * Updates the stored poll's watched flag only when the server reports success; the
         * callback carries the result, so the undo snackbar appears just on
         * success.
         */
        private fun onWatchResult(poll: Poll, watched: Boolean, callback: (Boolean) -> Unit, success: Boolean) {
            // Only the copy gets the new flag, so the original poll keeps its old isWatched value,
            // which the undo in onFollowToggled reads.
            if (success) {
                poll.copy().apply {
                    isWatched = watched
                }.also {
                    PollDataManager.INSTANCE.insert(it)
                }
            }
            callback(success)
        }

        /**
         * Reports failure to the caller before handing the error to ComponentUtils.handleError,
         * the same order as the archive and delete error paths.
         */
        private fun onWatchError(callback: (Boolean) -> Unit, error: Error) {
            callback(false)
            ComponentUtils.handleError(error)
        }
    }


}
