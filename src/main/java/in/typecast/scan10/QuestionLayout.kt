/*
 * Names the two layouts a question screen switches between: question and congrats.
 */
package `in`.typecast.scan10

enum class QuestionLayout
{
    LAYOUT_QUESTION, LAYOUT_CONGRATS
}
